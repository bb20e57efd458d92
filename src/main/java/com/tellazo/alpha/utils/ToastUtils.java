/*
 * Every public method ends in show, which drops calls that have neither a view nor text, and posts
 * building and showing the toast to a main-looper handler. A gravity of -1 keeps the default
 * position; any other value places the toast at that gravity with zero offsets.
 */
package com.tellazo.alpha.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tellazo.alpha.MyApp;

/**
 * Toast 提示，任意线程调用都在主线程显示
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toastMessage(String message) {
        // Toast.LENGTH_SHORT is 0, read here as 0 ms, which is not over 2000 and so stays short.
        toastMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration 毫秒，超过 2000 按长提示显示
     */
    public static void toastMessage(String message, int duration) {
        show(message, null, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, -1);
    }

    public static void toastMessageTop(String message) {
        show(message, null, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    public static void toastMessage(View view) {
        show(null, view, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void toastMessageFeed(View view) {
        show(null, view, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private static void show(String message, View view, int length, int gravity) {
        if (view == null && TextUtils.isEmpty(message)) return;
        handler.post(() -> {
            Toast toast;
            if (view != null) {
                // A custom view needs a bare Toast with the view and duration set on it; text
                // toasts come from makeText.
                toast = new Toast(MyApp.getInstance());
                toast.setView(view);
                toast.setDuration(length);
            } else {
                toast = Toast.makeText(MyApp.getInstance(), message, length);
            }
            if (gravity != -1) toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
