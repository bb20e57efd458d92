/*
 * Request naming a log, a question and a child question, built with the builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class EraseMattsBO {
    private String log_id;
    private String question_id;
    private String child_question_id;
}
