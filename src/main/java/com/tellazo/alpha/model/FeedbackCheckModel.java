/*
 * @Data gives getters, setters, equals, hashCode and toString over all twelve fields. Unlike the
 * getter-only models, it is mutable, and two records with the same values compare equal.
 */
package com.tellazo.alpha.model;

import lombok.Data;

@Data
public class FeedbackCheckModel {
    private int id;
    private int opinion_type;
    private String opinion_type_text;
    private int score_feedback_id;
    private int score_feedback_item_id;
    private int extra_tag_id;
    private String tag_name;
    private String tag_extra_name;
    private String score_comment;
    private String content;
    private String create_time;
    private String update_time;
}
