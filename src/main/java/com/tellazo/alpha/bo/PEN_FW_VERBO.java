/*
 * Wraps one public ver string, set through the single-argument constructor.
 */
package com.tellazo.alpha.bo;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PEN_FW_VERBO {
    public String ver;
}
