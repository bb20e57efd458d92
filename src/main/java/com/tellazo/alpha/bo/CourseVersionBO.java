/*
 * Request with one integer category, made through the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class CourseVersionBO {
    private int category;
}
