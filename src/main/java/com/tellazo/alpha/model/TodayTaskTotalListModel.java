/*
 * Wraps a list of task items, each with id, name, content, creation time text and an is_read flag,
 * all getter-only.
 */
package com.tellazo.alpha.model;

import java.util.List;

import lombok.Getter;

@Getter
public class TodayTaskTotalListModel {
    private List<TaskItem> list;

    @Getter
    public static class TaskItem {
        private int id;
        private String name;
        private String content;
        private String create_time;
        private int is_read;
    }
}
