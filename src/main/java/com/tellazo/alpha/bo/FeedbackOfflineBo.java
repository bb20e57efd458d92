/*
 * Feedback request for offline data, keyed by offline_id instead of question ids.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class FeedbackOfflineBo {
    private String type;
    private int opinion_type;
    private String offline_id;
    private String details;
    private String images;
}
