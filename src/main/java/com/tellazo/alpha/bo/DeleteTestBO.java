/*
 * Request carrying one log id, built through the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class DeleteTestBO {
    private String log_id;
}
