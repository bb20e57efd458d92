/*
 * Describes one child course entry: its name, end and activation times as display text, and an int
 * sort value. Each field has a plain setter and getter.
 */
package com.tellazo.alpha.model;

public class UserCodeChildModel {

    private String course_name;
    private String end_time_text;
    private String activate_time_text;
    /**
     * Stored only. Nothing in this class orders entries by it.
     */
    private int sort;

    public void setActivate_time_text(String activate_time_text) {
        this.activate_time_text = activate_time_text;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setEnd_time_text(String end_time_text) {
        this.end_time_text = end_time_text;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getEnd_time_text() {
        return end_time_text;
    }

    public String getActivate_time_text() {
        return activate_time_text;
    }

    public int getSort() {
        return sort;
    }
}
