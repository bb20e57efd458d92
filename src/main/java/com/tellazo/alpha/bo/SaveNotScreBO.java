/*
 * Builder-only holder of an int log_id and a point string.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class SaveNotScreBO {
    private int log_id;
    private String point;
}
