/*
 * Builder-only holder for OCR feedback: log id, written word, question ids and all_not.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class OcrFeedbackBO {
    private int all_not;
    private String log_id;
    private String user_write_word;
    private int question_id;
    private int child_question_id;
}
