/*
 * Empty or null input gives false; only ASCII letters and digits pass.
 */
package com.tellazo.alpha.utils;

public class StringUtils {

    /**
     * 是否只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("^[a-zA-Z0-9]+$");
    }
}
