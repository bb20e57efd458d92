/*
 * Holds standard word points together with the same integer box fields that PlayBackModel carries.
 * The two classes share no type, so moving data between them must be done field by field through
 * their setters and getters.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class StandWordModel {

    /**
     * Null until set, and returned by reference.
     */
    private List<AreaPointModel.WordPointDataItem> standard_word_point;
    private int top_x;
    private int top_y;
    private int bottom_x;
    private int bottom_y;

    public void setBottom_x(int bottom_x) {
        this.bottom_x = bottom_x;
    }

    public void setBottom_y(int bottom_y) {
        this.bottom_y = bottom_y;
    }

    public void setStandard_word_point(List<AreaPointModel.WordPointDataItem> standard_word_point) {
        this.standard_word_point = standard_word_point;
    }

    public void setTop_x(int top_x) {
        this.top_x = top_x;
    }

    public void setTop_y(int top_y) {
        this.top_y = top_y;
    }

    public List<AreaPointModel.WordPointDataItem> getStandard_word_point() {
        return standard_word_point;
    }

    public int getTop_x() {
        return top_x;
    }

    public int getTop_y() {
        return top_y;
    }

    public int getBottom_x() {
        return bottom_x;
    }

    public int getBottom_y() {
        return bottom_y;
    }

}
