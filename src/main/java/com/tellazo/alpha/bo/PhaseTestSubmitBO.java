/*
 * Builder-only holder of a single log_id string, with no getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class PhaseTestSubmitBO {
    private String log_id;
}
