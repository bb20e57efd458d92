package com.galvero.structure;

/**
 * Dot actions; the values equal the raw AFDot.type codes.
 */
public enum DotType {
    PEN_ACTION_DOWN(0), PEN_ACTION_UP(2);

    private final int value;

    DotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
