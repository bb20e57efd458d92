/*
 * Status fields plus a nested data object that holds evaluateScore. Check getData for null before
 * reading the score.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class ScoreModel {
    private boolean success;
    private int code;
    private String err_msg;
    private String message;
    private String page_number;
    private int current_orc_index;
    private ScoreData data;

    @Getter
    public static class ScoreData {
        private int evaluateScore;
    }
}
