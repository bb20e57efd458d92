/*
 * Holds the values of a paged practice-record query, filled through the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class PracticeRecordBO {
    /**
     * build() supplies the defaults here: page_size is 100 and channel is 2 unless set, and page
     * is 0; calling this constructor directly applies neither default.
     */
    PracticeRecordBO(int page, int page_size, String letter_id, String word, String category, int channel) {
        this.page = page;
        this.page_size = page_size;
        this.letter_id = letter_id;
        this.word = word;
        this.category = category;
        this.channel = channel;
    }

    /**
     * page
     */
    private int page;

    /**
     * page_size
     */
    @Builder.Default
    private int page_size = 100;

    /**
     * letter_id
     */
    private String letter_id;

    /**
     * word
     */
    private String word;

    /**
     * category
     */
    private String category;

    @Builder.Default
    private int channel = 2;
}
