/*
 * Plain holder with public mutable fields, filled by assignment after construction.
 */
package com.tellazo.alpha.event;

public class TaskSelectEvent {
    public String selectState;
    public int category;
    public int courseId;
    public boolean columnItemEvent;
}
