/*
 * Keeps one lazily created instance of a class that has no other members, handed out by its static
 * getter.
 */
package com.tellazo.alpha.utils;

public class GenerationResultUtil {

    private static GenerationResultUtil generationResultUtil;

    public static GenerationResultUtil getGenerationResultUtil() {
        if (generationResultUtil == null) generationResultUtil = new GenerationResultUtil();
        return generationResultUtil;
    }
}
