/*
 * Getter-only holder of one int, star_num.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class EraseMattesModel {
    private int star_num;
}
