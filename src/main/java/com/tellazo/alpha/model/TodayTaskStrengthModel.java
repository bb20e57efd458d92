/*
 * Holds a value string and a letter_ids string, read through getters.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class TodayTaskStrengthModel {
    private String value;
    private String letter_ids;
}
