package com.tellazo.alpha.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

/**
 * The letter video player; clearFull brings it back from the window fullscreen.
 */
public class MyNormalGSYVideoPlayer extends NormalGSYVideoPlayer {
    public MyNormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearFull() {
        clearFullscreenLayout();
    }
}
