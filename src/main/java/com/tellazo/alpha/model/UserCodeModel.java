/*
 * Describes one category entry with a name, an int category, a sort value, end and activation
 * texts, and a list of child course entries. Each field has a plain setter and getter. The child
 * list is kept and returned by reference.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class UserCodeModel {

    private String category_name;
    private int category;
    private int sort;
    private String end_time_text;
    private String activate_time_text;
    /**
     * Null until setChild is called. Callers must check it before iterating.
     */
    private List<UserCodeChildModel> child;

    public void setActivate_time_text(String activate_time_text) {
        this.activate_time_text = activate_time_text;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setChild(List<UserCodeChildModel> child) {
        this.child = child;
    }

    public void setEnd_time_text(String end_time_text) {
        this.end_time_text = end_time_text;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public String getCategory_name() {
        return category_name;
    }

    public int getCategory() {
        return category;
    }

    public int getSort() {
        return sort;
    }

    public List<UserCodeChildModel> getChild() {
        return child;
    }

    public String getEnd_time_text() {
        return end_time_text;
    }

    public String getActivate_time_text() {
        return activate_time_text;
    }


}
