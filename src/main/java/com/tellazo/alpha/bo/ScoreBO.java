package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Builder fields left unset arrive as 0 or null, except word_type (1), channel (2) and force (1).
 */
@Builder
public class ScoreBO {
    /**
     * build() passes every field here in declaration order. With this many int and String
     * parameters, a reordered field still compiles but lands in the wrong slot.
     */
    ScoreBO(String name, int page_id, int page_type, int question_id, int child_question_id, String ocr_word_select, int word_type, String origin_point, List<DealOfflineDataBO> not_score_point, String category, String log_id, int channel, String ocr_word, String practice_index, int force, String status, int is_review, int voice_sort) {
        this.name = name;
        this.page_id = page_id;
        this.page_type = page_type;
        this.question_id = question_id;
        this.child_question_id = child_question_id;
        this.ocr_word_select = ocr_word_select;
        this.word_type = word_type;
        this.origin_point = origin_point;
        // not_score_point stays null when the builder never sets it.
        this.not_score_point = not_score_point;
        this.category = category;
        this.log_id = log_id;
        this.channel = channel;
        this.ocr_word = ocr_word;
        // practice_index is a String here, while SynOfflineItemBO holds it as an int.
        this.practice_index = practice_index;
        this.force = force;
        this.status = status;
        this.is_review = is_review;
        this.voice_sort = voice_sort;
    }

    /**
     * Word name
     */
    @Getter
    private String name;

    /**
     * Paging code, with paging is required.
     */
    @Getter
    private int page_id;

    /**
     * Types of handwriting pages with paging are required.
     */
    @Getter
    private int page_type;

    /**
     * OCR question id sent back when no paging leads to error binding page, should be taken back
     */
    @Getter
    private int question_id;

    /**
     * OCR sub-problem set subject number sent back when no paging leads to error binding page, should be taken back
     */
    @Getter
    private int child_question_id;

    /**
     * ocr_word_select
     */
    @Getter
    private String ocr_word_select;

    /**
     * Types of individual words/paragraphs
     */
    @Getter
    @Builder.Default
    private int word_type = 1;

    /**
     * Score points required and not required
     */
    @Getter
    private String origin_point;

    /**
     * not_score_point
     */
    @Getter
    private List<DealOfflineDataBO> not_score_point;

    /**
     * Type of word
     */
    @Getter
    private String category;

    /**
     * Sign in log id, required without paging
     */
    @Getter
    private String log_id;

    /**
     * Defaults to 2 when the builder does not set it, matching PracticeRecordBO's channel.
     */
    @Getter
    @Builder.Default
    private int channel = 2;

    /**
     * ocr_word
     */
    @Getter
    private String ocr_word;

    /**
     * Number of times you practice writing the same character
     */
    @Getter
    private String practice_index;

    /**
     * Is strict correct?
     */
    @Getter
    @Builder.Default
    private int force = 1;

    /**
     * status
     */
    @Getter
    private String status;

    /**
     * Whether to learn more about it or not
     */
    @Getter
    private int is_review;

    /**
     * voice_sort
     */
    @Getter
    private int voice_sort;
}
