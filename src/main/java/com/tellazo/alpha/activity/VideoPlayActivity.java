/*
 * Full-screen player screen built on GSYVideoPlayer. It reads the first URL, an optional poster,
 * the loop flag and the playlist from the intent, then starts playback. When a video ends,
 * onAutoComplete either plays the next playlist entry, or sets result 100, optionally posts an
 * event and closes the screen. Playback pauses when the screen stops. The player is released and
 * the static WRIT_FROM flag is cleared when the screen is destroyed.
 */
package com.tellazo.alpha.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.databinding.ActivityVideoPlayBinding;
import com.tellazo.alpha.event.VideoFinishEvent;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.ArrayList;

/**
 * 全屏播放一个视频（url，可带 video_poster）。loop 时带 urlList/index，播完接着放下一个；
 * 否则播完交回结果 100，shouldNotifyFinish 时发 VideoFinishEvent，然后关闭。
 * 观看记录由打开它的页面在打开前上报（saveVideoPlayState）
 */
public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> {

    /**
     * 从练字页打开时为 true，首页据此在播放期间不处理笔迹翻页
     */
    public static boolean WRIT_FROM = false;

    /**
     * Playlist used only when the loop extra is true; it may be null.
     */
    private ArrayList<String> urlList;
    /**
     * Position of the current entry in urlList. It only selects the next entry; the first video
     * comes from the "url" extra.
     */
    private int index;

    @Override
    protected void initView() {
        urlList = getIntent().getStringArrayListExtra("urlList");
        index = getIntent().getIntExtra("index", 0);
        String poster = getIntent().getStringExtra("video_poster");
        // Without a poster, the player keeps its default thumbnail.
        if (!TextUtils.isEmpty(poster)) {
            ImageView imageView = new ImageView(this);
            ImageLoad.loadLocalImage(poster, imageView);
            binding.videoPlayer.setThumbImageView(imageView);
        }
        binding.videoPlayer.getBackButton().setOnClickListener(v -> finish());
        binding.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Loop mode needs a non-empty list; when the loop flag is set but the list is
                // missing or empty, this falls through to the finish path.
                if (getIntent().getBooleanExtra("loop", false) && urlList != null && !urlList.isEmpty()) {
                    // Wraps around the list. With 3 URLs and index 2, (2 + 1) % 3 = 0, so playback
                    // restarts at the first entry and never ends on its own.
                    index = (index + 1) % urlList.size();
                    play(urlList.get(index));
                    return;
                }
                // The finish event is only posted on the non-loop path, after the last video has
                // completed.
                if (getIntent().getBooleanExtra("shouldNotifyFinish", false)) {
                    EventBusCenter.getInstance().post(new VideoFinishEvent());
                }
                // Result code 100 tells the opening screen that playback ran to the end; leaving
                // through the back button does not set it.
                setResult(100);
                finish();
            }

            // The remaining callbacks are left empty; only onAutoComplete drives this screen.
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
            }

            @Override
            public void onClickStop(String url, Object... objects) {
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickResume(String url, Object... objects) {
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onComplete(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onPlayError(String url, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }
        });
        play(getIntent().getStringExtra("url"));
    }

    /**
     * Used both for the first video and for each looped entry, so every new URL replaces the
     * current source before playing.
     */
    private void play(String url) {
        binding.videoPlayer.setUp(url, true, "");
        binding.videoPlayer.startPlayLogic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Goes through getCurrentPlayer so the player actually showing, possibly a full-screen
        // one, is the one paused when the screen leaves view.
        binding.videoPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the flag never outlives the player it describes, whichever way the
        // screen closes.
        WRIT_FROM = false;
        // Player resources are released before the base class tears down the activity.
        binding.videoPlayer.getCurrentPlayer().release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
