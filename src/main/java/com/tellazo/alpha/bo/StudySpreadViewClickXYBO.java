/*
 * Builder-made float bounds top, left, right and buttom, read through getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class StudySpreadViewClickXYBO {
    private float top;
    private float left;
    private float right;
    private float buttom;
}
