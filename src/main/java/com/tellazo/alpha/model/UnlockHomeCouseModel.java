/*
 * Holds four integer levels that are readable only through getters. With no setters, they stay 0
 * unless filled from inside the class or by reflection.
 */
package com.tellazo.alpha.model;

public class UnlockHomeCouseModel {

    private int entry_level;
    private int basic_level;
    private int advance_level;
    private int stronger_level;

    public int getEntry_level() {
        return entry_level;
    }

    public int getBasic_level() {
        return basic_level;
    }

    public int getAdvance_level() {
        return advance_level;
    }

    public int getStronger_level() {
        return stronger_level;
    }
}
