/*
 * Holds a course id, category and selection state. All three are set through the constructor but
 * stay public and mutable.
 */
package com.tellazo.alpha.event;

public class TaskSettingsCouseColumnClickEvent {
    public int couserId;
    public int category;
    public String selectState;

    public TaskSettingsCouseColumnClickEvent(int couserId, int category, String selectState) {
        this.couserId = couserId;
        this.category = category;
        this.selectState = selectState;
    }
}
