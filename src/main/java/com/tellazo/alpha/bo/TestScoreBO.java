/*
 * Carries one scoring request as getter-only data: page, question and blank ids, two lists of
 * DealOfflineDataBO points, and several text labels. There are no setters, so every value is fixed
 * once through the builder.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Lombok makes builder methods and getters from the field names as written, e.g. page_id(5) on the
 * builder and getPage_id() on the object.
 */
@Builder
@Getter

public class TestScoreBO {
    /**
     * 练习名称.
     */
    private String name;
    /**
     * 页Id.
     */
    private int page_id;
    /**
     * 页类型.
     */
    private int page_type;
    /**
     * 题目ID.
     */
    private int question_id;
    /**
     * 空ID.
     */
    private int child_question_id;
    /**
     * 汉字规格.
     */
    @Builder.Default
    private int word_type = 1;
    /**
     * 原始点.
     */
    private List<DealOfflineDataBO> origin_point;
    /**
     * 未评分点.
     */
    private List<DealOfflineDataBO> not_score_point;
    /**
     * 梯度.
     */
    private String category;
    /**
     * 日志id.
     */
    private String log_id;
    /**
     * 渠道.
     */
    @Builder.Default
    private int channel = 2;
    /**
     * 手写汉字结果.
     */
    private String ocr_word;
    /**
     * 练习类型.
     */
    private String practice_index;
    /**
     * 题目级别.
     */
    private String test_rank;

    TestScoreBO(String name, int page_id, int page_type, int question_id, int child_question_id, int word_type, List<DealOfflineDataBO> origin_point, List<DealOfflineDataBO> not_score_point, String category, String log_id, int channel, String ocr_word, String practice_index, String test_rank) {
        this.name = name;
        this.page_id = page_id;
        this.page_type = page_type;
        this.question_id = question_id;
        this.child_question_id = child_question_id;
        this.word_type = word_type;
        // Both point lists are kept as the given references, so later changes made by the caller
        // show through the getters.
        this.origin_point = origin_point;
        this.not_score_point = not_score_point;
        this.category = category;
        this.log_id = log_id;
        this.channel = channel;
        this.ocr_word = ocr_word;
        this.practice_index = practice_index;
        this.test_rank = test_rank;
    }

    /**
     * Each call returns a new builder, so separate builds share no half-set state.
     */
    public static TestScoreBOBuilder builder() {
        return new TestScoreBOBuilder();
    }
}
