package com.tellazo.alpha.utils;

import java.util.List;

/**
 * Origin of the standard character after the shift the playback's paraModels carry: index 0
 * for x, index 1 for y. Without them the top corner is returned as it is.
 */
public class StandPointHelper {

    public static double getStandardPointX(List<Double> paraModels, Double top) {
        return shifted(paraModels, 0, top);
    }

    public static double getStandardPointY(List<Double> paraModels, Double top) {
        return shifted(paraModels, 1, top);
    }

    private static double shifted(List<Double> paraModels, int index, Double top) {
        if (paraModels == null || paraModels.size() <= index || paraModels.get(index) == null) {
            return top;
        }
        return top + paraModels.get(index);
    }
}
