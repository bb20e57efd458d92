/*
 * Getter-only pair of an int id and a name.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class CourseVersionModel {
    private int id;
    private String name;
}
