/*
 * Keeps at most one MediaPlayer: both play methods go through newPlayer, which releases the
 * previous player before creating the next. The shared completion listener is read when playback
 * ends, so setting it after playback starts still applies.
 */
package com.tellazo.alpha.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 单个 MediaPlayer 播放音效或网络音频，新的播放会停止上一个
 */
public class MediaPlayUtils {

    private static MediaPlayUtils mediaPlayUtils;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;

    public static MediaPlayUtils getMediaPlayUtils() {
        if (mediaPlayUtils == null) mediaPlayUtils = new MediaPlayUtils();
        return mediaPlayUtils;
    }

    public void setMediaPlayCompletion(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setResPaly(AssetFileDescriptor fd) {
        // try-with-resources closes the asset descriptor when the method ends; prepare is
        // synchronous and blocks the calling thread.
        try (fd) {
            MediaPlayer player = newPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUrl(String url) {
        try {
            MediaPlayer player = newPlayer();
            player.setDataSource(url);
            // prepareAsync returns at once, and start runs in the prepared callback once the
            // stream is ready.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // Nulling the field after release makes a second stop do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private MediaPlayer newPlayer() {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion(mp);
        });
        return mediaPlayer;
    }
}
