/*
 * Creates one SoundPool on first use and loads the asset again on every call. The load-complete
 * listener plays whichever sample finished loading when its status is 0, meaning success.
 */
package com.tellazo.alpha.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.tellazo.alpha.MyApp;

/**
 * 得星音效，资源为 assets/star.ogg；缺少时不发声
 */
public class SoundPoolUtils {

    private static SoundPoolUtils soundPoolUtils;
    private SoundPool soundPool;

    public static SoundPoolUtils getSoundPoolUtils() {
        if (soundPoolUtils == null) soundPoolUtils = new SoundPoolUtils();
        return soundPoolUtils;
    }

    public void playStar() {
        if (soundPool == null) {
            // Only one stream is allowed at a time, so overlapping plays do not sound together.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
            });
        }
        try (AssetFileDescriptor afd = MyApp.getInstance().getAssets().openFd("star.ogg")) {
            soundPool.load(afd, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
