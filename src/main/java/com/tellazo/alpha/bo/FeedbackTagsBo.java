/*
 * Request carrying one opinion type, built through the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class FeedbackTagsBo {
    private int opinion_type;
}
