/*
 * Builder-made payload for one point on a page for a word; x and y are strings, not numbers.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class AreaPointDataBO {
    private String log_id;
    private String word;
    private String category;
    private int letter_id;
    private int is_review;
    private String page_id;
    private String page_type;
    private String x;
    private String y;
}
