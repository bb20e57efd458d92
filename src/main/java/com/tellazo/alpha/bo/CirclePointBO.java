/*
 * Point with boxed x and y, read through Lombok getters; nothing here sets them.
 */
package com.tellazo.alpha.bo;

import lombok.Getter;

@Getter
public class CirclePointBO {
    private Double x;
    private Double y;
}
