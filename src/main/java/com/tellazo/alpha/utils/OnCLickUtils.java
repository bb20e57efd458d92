/*
 * A single static timestamp is shared by every caller, so a click anywhere blocks all others for
 * 500 ms.
 */
package com.tellazo.alpha.utils;

/**
 * 防重复点击：距上次有效点击超过 500ms 才返回 true
 */
public class OnCLickUtils {

    private static long lastClickTime;

    public static boolean isClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) return false;
        lastClickTime = now;
        return true;
    }
}
