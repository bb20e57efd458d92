/*
 * Read-only holder for one detail record: eight private fields with getters only and no setters or
 * constructor, so in this code every field keeps its default (null for strings, 0 for ints) unless
 * something outside fills it.
 */
package com.tellazo.alpha.model;

public class DATADetailModel {

    private String name;
    private int id;
    private String spell;
    private String err_msg;
    private String course_name;
    private int page_number;
    private String page_text;
    private int is_word;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getSpell() {
        return spell;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getPage_number() {
        return page_number;
    }

    public String getPage_text() {
        return page_text;
    }

    public int getIs_word() {
        return is_word;
    }
}
