/*
 * Getter-only holder for one int value; no setter or constructor assigns it.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class AgeModel {
    private int value;
}
