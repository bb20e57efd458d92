/*
 * Feedback lookup by log, question and child question, all as integers here.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class FeedbackCheckBo {
    private int log_id;
    private int question_id;
    private int child_question_id;
}
