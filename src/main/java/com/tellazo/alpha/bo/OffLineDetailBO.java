/*
 * Builder-only holder of one offline entry: word, int category, letter and page ids, page type,
 * template, coordinates and word_select.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class OffLineDetailBO {
    private String word;
    private int category;
    private String letter_id;
    private String page_id;
    private String page_type;
    private String practice_index;
    private String template;
    private String x;
    private String y;
    private String realW;
    private String word_select;
}
