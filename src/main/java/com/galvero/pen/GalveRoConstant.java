/*
 * Process-wide switches and defaults for the pen package: logging flags, default flash size, SDK
 * version and two shared date formats.
 */
package com.galvero.pen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GalveRoConstant {
    public static boolean BOOL_LOG_PKT = false;
    public static boolean BOOL_LOG_TXT_DOT = false;
    public static boolean BOOL_LOG_TXT_PKT = false;
    public static boolean BOOL_PKG_DIRECT = false;
    public static boolean BOOL_TY_PKT = false;
    /**
     * 4 × 1024 × 1024 = 4194304 bytes.
     */
    public static long FLASH_SIZE_PREDIFINE = 4L * 1024 * 1024;
    public static String SDKVer = "1.0";
    public static DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public static DateFormat sdfWithoutSymbol = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
}
