// Stands in for GSYVideoPlayer's PlayerFactory (library not served): keeps the chosen engine class; the
// stand-in player always plays through MediaPlayer (VideoView).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }
}
