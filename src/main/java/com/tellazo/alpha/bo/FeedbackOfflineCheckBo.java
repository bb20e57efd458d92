/*
 * Request holding one offline_id string, built with Lombok's builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class FeedbackOfflineCheckBo {
    private String offline_id;
}
