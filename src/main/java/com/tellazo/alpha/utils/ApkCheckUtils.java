/*
 * Tells whether a package with a fixed name is installed: getPackageInfo throws
 * NameNotFoundException for an unknown package, which becomes false.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkCheckUtils {

    /**
     * 是否安装了微信
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
