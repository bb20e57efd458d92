/*
 * Mutable holder of an AFDot list with int width and height, via @Data.
 */
package com.tellazo.alpha.bo;

import com.galvero.structure.AFDot;
import java.util.List;

import lombok.Data;

@Data
public class SquareAdapterBO {
    private List<AFDot> afDotList;
    private int width;
    private int height;
}
