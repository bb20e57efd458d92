/*
 * Feedback request tied to a log, question and child question; details and images are plain
 * strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class FeedbackBo {
    private String type;
    private int opinion_type;
    private String log_id;
    private String question_id;
    private String child_question_id;
    private String details;
    private String images;
}
