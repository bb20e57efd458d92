/*
 * Builder-made record with Lombok getters; state is also public and writable directly.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CellStateBO {
    public int state;
    private String mac;
    private int remaining;
}
