// Stands in for GSYVideoPlayer's player view (library not served): a VideoView (MediaPlayer) with start, back,
// title and fullscreen controls, reporting to VideoAllCallBack and the progress listener.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class NormalGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final ImageView startButton, backButton, fullscreenButton;
    private final TextView titleTextView;
    private String url;
    private boolean started;
    private VideoAllCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;
    private OnClickListener backFromFullScreenListener;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!videoView.isPlaying()) return;
            long pos = videoView.getCurrentPosition(), duration = videoView.getDuration();
            if (progressListener != null)
                progressListener.onProgress(duration > 0 ? pos * 100 / duration : 0, videoView.getBufferPercentage(), pos, duration);
            postDelayed(this, 1000);
        }
    };

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, -1, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(-1, -1));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = button(android.R.drawable.ic_media_previous, Gravity.TOP | Gravity.START);
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        startButton.setOnClickListener(v -> start());
        videoView.setOnClickListener(v -> onVideoPause());
        backButton.setOnClickListener(v -> {
            if (normalParent != null && backFromFullScreenListener != null) backFromFullScreenListener.onClick(v);
        });
        videoView.setOnPreparedListener(mp -> {
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url);
        });
        videoView.setOnCompletionListener(mp -> {
            started = false;
            startButton.setVisibility(VISIBLE);
            if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            started = false;
            startButton.setVisibility(VISIBLE);
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url);
            return true;
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(-2, -2, gravity));
        return view;
    }

    private void start() {
        if (url == null) return;
        if (videoAllCallBack != null) videoAllCallBack.onClickStartIcon(url);
        if (!started) videoView.setVideoURI(Uri.parse(url));
        started = true;
        thumb.setVisibility(GONE);
        startButton.setVisibility(GONE);
        videoView.start();
        post(progressTask);
    }

    /**
     * cacheWithPlay is ignored and the call always returns true, while GSYVideoPlayer can cache
     * the stream as it plays when cacheWithPlay is set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        start();
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(-1, -1));
    }

    /**
     * An empty body: this stub handles no screen rotation, where GSYVideoPlayer uses this flag to
     * decide whether its orientation utilities turn the screen.
     */
    public void setNeedOrientationUtils(boolean need) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public void setBackFromFullScreenListener(OnClickListener listener) {
        backFromFullScreenListener = listener;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Always this, because fullscreen here is this same view; in GSYVideoPlayer it gives the
     * separate fullscreen player while one is shown.
     */
    public NormalGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isInPlayingState() {
        return started;
    }

    public void onVideoPause() {
        videoView.pause();
        startButton.setVisibility(VISIBLE);
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
    }

    /** Moves this player over the whole activity content; clearFullscreenLayout puts it back. */
    public NormalGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // GSYVideoPlayer builds a second player for fullscreen and returns that one, but this stub
        // moves itself into the activity's content view, returns this and ignores actionBar and
        // statusBar.
        if (normalParent != null || !(context instanceof Activity)) return this;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        move(() -> {
            normalParent.removeView(this);
            content.addView(this, new LayoutParams(-1, -1));
        });
        if (videoAllCallBack != null) videoAllCallBack.onEnterFullscreen(url);
        return this;
    }

    /** Re-parenting drops the VideoView's surface; playback resumes where it was. */
    private void move(Runnable change) {
        int pos = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        change.run();
        videoView.seekTo(pos);
        if (playing) {
            videoView.start();
            post(progressTask);
        }
    }

    protected void clearFullscreenLayout() {
        if (normalParent == null) return;
        move(() -> {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
        });
        normalParent = null;
        if (videoAllCallBack != null) videoAllCallBack.onQuitFullscreen(url);
    }
}
