/*
 * Pairs a numeric category with a word, filled through the Lombok builder; category is 0 if unset.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class StandWordBO {
    StandWordBO(int category, String word) {
        this.category = category;
        this.word = word;
    }
    /**
     * category
     */
    int category;

    /**
     * Home split word
     */
    String word;
}
