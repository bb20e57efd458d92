/*
 * One string field, practice_index, read through its getter.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class OfflineIndexModel {
    private String practice_index;
}
