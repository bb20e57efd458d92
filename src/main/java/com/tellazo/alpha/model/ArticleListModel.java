/*
 * Holds one page of articles: current_page and last_page give the paging, and each article lists
 * its letters. Only learn_status can change after loading, through its Lombok setter.
 */
package com.tellazo.alpha.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class ArticleListModel {
    private int current_page;
    private int last_page;
    private List<ArticleItem> data;

    @Getter
    public static class ArticleItem {
        private int id;
        private String name;
        private int category;
        private int course_id;
        private List<ArticleItemContent> letterList;
    }

    @Getter
    public static class ArticleItemContent {
        private int id;
        private String name;
        private int course_id;
        private int is_free;
        private int unlock_status;
        @Setter
        private int learn_status;
        private String word_image_url;
    }
}
