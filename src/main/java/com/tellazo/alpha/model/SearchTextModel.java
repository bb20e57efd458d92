/*
 * Pairs a course list with articles grouped under string keys.
 */
package com.tellazo.alpha.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;

@Getter
public class SearchTextModel {
    private CouseListModel course;
    private Map<String, List<ArticleListModel.ArticleItem>> acticle;
}
