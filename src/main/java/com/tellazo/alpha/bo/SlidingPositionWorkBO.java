/*
 * Builder-made pair of int columnId and letterId, read through getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SlidingPositionWorkBO {
    private int columnId;
    private int letterId;
}
