/*
 * Builder-only holder pairing log_id with test_rank, as LearnResultControl sends for one detail.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class PhaseTestDataBO {
    private String log_id;
    private String test_rank;
}
