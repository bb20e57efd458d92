/*
 * Supplies one shared LinkMovementMethod instance.
 */
package com.tellazo.alpha.custom;

import android.text.method.LinkMovementMethod;

/**
 * 可点击文字的 MovementMethod 单例
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod instance;

    public static CustomLinkMovementMethod getInstance() {
        // Built on the first call and reused afterwards, so every caller gets the same object.
        if (instance == null) instance = new CustomLinkMovementMethod();
        return instance;
    }
}
