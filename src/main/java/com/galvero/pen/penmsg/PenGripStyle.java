/*
 * Grip states: not available, normal, or reverse.
 */
package com.galvero.pen.penmsg;

public enum PenGripStyle {
    PenGripStyleNA, PenGripStyleNormal, PenGripStyleReverse
}
