/*
 * Describes one offline practice item by page, template and scored word, filled through the Lombok
 * builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class SynOfflineItemBO {
    /**
     * build() passes the fields in declaration order, so the parameters must keep it; unset int
     * fields such as practice_index arrive as 0.
     */
    SynOfflineItemBO(int page_id, int page_type, String score_word, int practice_index, String template) {
        this.page_id = page_id;
        this.page_type = page_type;
        this.score_word = score_word;
        this.practice_index = practice_index;
        this.template = template;
    }
    /**
     * page_id
     */
    private int page_id;

    /**
     * page_type
     */
    private int page_type;

    /**
     * score_word
     */
    private String score_word;

    /**
     * Number of times you practice writing the same character
     */
    private int practice_index;

    /**
     * template
     */
    private String template;
}
