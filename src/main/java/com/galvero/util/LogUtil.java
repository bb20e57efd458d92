/*
 * Static shortcuts that send debug, warning and error text to Android's log under one fixed tag.
 */
package com.galvero.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "PenSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
