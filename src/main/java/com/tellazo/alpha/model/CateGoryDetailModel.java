/*
 * Getter-only detail record with several strings, a list of image strings and an int type.
 */
package com.tellazo.alpha.model;

import java.util.List;

import lombok.Getter;

@Getter
public class CateGoryDetailModel {
    private String name;
    private String content;
    private List<String> imgs;
    private String background;
    private int type;
    private String remark;
}
