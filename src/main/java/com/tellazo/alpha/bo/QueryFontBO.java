/*
 * Builder-only holder of int letter_id and category plus a name string.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class QueryFontBO {
    private int letter_id;
    private int category;
    private String name;
}
