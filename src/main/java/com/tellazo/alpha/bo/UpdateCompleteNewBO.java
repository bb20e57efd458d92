/*
 * Builder-only holder of is_complete_new, kept as a string, not a boolean.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class UpdateCompleteNewBO {
    private String is_complete_new;
}
