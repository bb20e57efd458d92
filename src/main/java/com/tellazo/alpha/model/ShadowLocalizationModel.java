/*
 * Holds one row of the shadow table. Its fields follow the column order of
 * ShadowLocalizationHelper.COLUMNS, so the all-args constructor takes values in that order.
 */
package com.tellazo.alpha.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ShadowLocalizationModel implements Comparable<ShadowLocalizationModel> {
    private int id;
    private int channel;
    private int page_type;
    private int page_id;
    private int page_number;
    private String top_x;
    private String top_y;
    private String bottom_x;
    private String bottom_y;
    private String yq_id;
    private int question_id;
    private int child_question_id;
    private int type;
    private String book_code;
    private int category;
    private String template;
    private int template_id;
    private String child_word;
    private int word_type;
    private int stroke;
    private int create_time;
    private int update_time;
    private int delete_time;

    @Override
    public int compareTo(ShadowLocalizationModel o) {
        // Orders by page_id alone, so cells of the same page compare as 0 and a stable sort keeps
        // their prior order. Integer.compare avoids the overflow that a subtraction could hit.
        return Integer.compare(page_id, o.page_id);
    }
}
