/*
 * Builder-only holder of one mac string, with no getters declared.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class PaintBO {
    private String mac;
}
