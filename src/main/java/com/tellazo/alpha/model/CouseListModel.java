/*
 * Holds a list of course items, each with an id, a name and a course_id.
 */
package com.tellazo.alpha.model;

import java.util.List;

import lombok.Getter;

@Getter
public class CouseListModel {
    private List<CouseItem> data;

    @Getter
    public static class CouseItem {
        private int id;
        private String name;
        private int course_id;
    }
}
