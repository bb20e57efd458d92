/*
 * Request with a category and its type, both strings, built through Lombok's builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class CategoryBO {
    private String category;
    private String category_type;
}
