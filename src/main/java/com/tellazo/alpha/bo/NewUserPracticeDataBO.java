/*
 * Builder-only holder of a single category string; it declares no getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class NewUserPracticeDataBO {
    private String category;
}
