/*
 * Keeps an in-memory set of video ids, lost when the process ends.
 */
package com.tellazo.alpha.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * 本次运行中已记录播放过的视频 id
 */
public class VideoPlayCache {

    /**
     * Static, so every caller shares one set; adding an id twice keeps one entry.
     */
    private static final Set<String> played = new HashSet<>();

    public static void addVideo(String businessId) {
        played.add(businessId);
    }

    public static boolean isPlayRecord(String businessId) {
        return played.contains(businessId);
    }
}
