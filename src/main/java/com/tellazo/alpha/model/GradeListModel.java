/*
 * Label and value pair, both kept as strings.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class GradeListModel {
    private String label;
    private String value;
}
