/*
 * Agreement request with a key and a channel id, built by builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class GetAgreementBO {
    private String key;
    private int chanel_id;
}
