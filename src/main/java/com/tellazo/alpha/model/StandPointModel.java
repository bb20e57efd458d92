/*
 * Immutable int x/y pair, set once through the all-args constructor.
 */
package com.tellazo.alpha.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StandPointModel {
    private int x;
    private int y;
}
