/*
 * Builder-only holder for scoring one offline word: word, channel, page and question ids, practice
 * index, origin point, OCR word, category and template, all strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class OfflineScoreBO {
    private String word;
    private String channel;
    private String page_id;
    private String page_type;
    private String question_id;
    private String practice_index;
    private String child_question_id;
    private String origin_point;
    private String ocr_word;
    private String category;
    private String template;
}
