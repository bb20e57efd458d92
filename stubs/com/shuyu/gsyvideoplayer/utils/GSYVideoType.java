// Stands in for GSYVideoPlayer's GSYVideoType (library not served): keeps the show type; the stand-in player
// always scales as VideoView does.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
