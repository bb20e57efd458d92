/*
 * Public mutable fields for one item click; unset ids stay 0 and isSelect stays false.
 */
package com.tellazo.alpha.event;

public class TaskSettingsItemClickEvent {
    public int couserId;
    public int wordId;
    public int articleId;
    public boolean isSelect;
}
