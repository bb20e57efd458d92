/*
 * Getter-only summary of a shared work: scores, stars, trophies, write_time_len as a long, and
 * point data.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class ShareWorkModel {
    private String word;
    private int letter_id;
    private LetterDetailModel letterDetail;
    private int avg_score;
    private int star_num;
    private int trophy_num;
    private String summary;
    private long write_time_len;
    private AreaPointModel.AreaPointDataModel data;
}
