/*
 * Holds x and y as boxed Doubles, so either may be null.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class XYModel {
    private Double x;
    private Double y;
}
