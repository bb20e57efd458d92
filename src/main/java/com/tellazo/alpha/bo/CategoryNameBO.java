/*
 * Request carrying one integer category, created with the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class CategoryNameBO {
    private int category;
}
