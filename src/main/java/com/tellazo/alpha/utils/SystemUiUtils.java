/*
 * Static screen and device checks: screen size bucket, real display metrics, design-to-screen
 * pixel scaling, and manufacturer or model tests.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸换算与机型判断
 */
public class SystemUiUtils {

    public static boolean checkTable(Context context) {
        // The masked size bucket is compared numerically, so both large and xlarge screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static DisplayMetrics getScreenPhysicalSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return getScreenPhysicalSize(context).widthPixels;
    }

    /**
     * 宽 base 的设计稿上的 px 按屏幕宽度换算
     */
    public static int getRealPx(Context context, int base, int px) {
        // Multiplying before dividing keeps precision in integer math, e.g. base 750 and px 100 on
        // a 1080-wide screen give 100 * 1080 / 750 = 144.
        return px * getScreenPhysicalSize(context).widthPixels / base;
    }

    /**
     * 高 base 的设计稿上的 px 按屏幕高度换算
     */
    public static int getRealPxHeight(Context context, int base, int px) {
        // The result truncates, e.g. base 1334, px 200 and height 2400 give 480000 / 1334 = 359.
        return px * getScreenPhysicalSize(context).heightPixels / base;
    }

    public static boolean isHuaWeiHot_M() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL.toUpperCase().startsWith("HOT-M");
    }

    public static boolean isFoldDisplayXiaoMi(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL.toUpperCase().contains("FOLD");
    }

    /**
     * 小米折叠屏状态，3 为展开
     */
    public static int xiaoMiFoldState(Context context) {
        // 0 is returned when the global setting is absent.
        return Settings.Global.getInt(context.getContentResolver(), "device_posture", 0);
    }
}
