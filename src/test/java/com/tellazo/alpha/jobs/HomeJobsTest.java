/*
 * Covers Home with a licensed user whose nickname, remaining days, first tile remark and
 * connection video are set before login. It also covers a pen stroke on a printed page opening the
 * writing screen, the origin-of-characters page and the video player. Most checks read the
 * pipe-joined screen text or the next activity a screen started. Pen state lives in app-wide
 * singletons, so the pen test clears its listener and connection in a finally block.
 */
package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvero.pen.FakePen;
import com.google.gson.JsonObject;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.outline.OiginChineseCharactersActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.stage.activity.UseHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** J08 Home, J12 a printed page opens on writing, J39 origin of characters, J40 the video player. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void setUp() throws Exception {
        login(c -> {
            JsonObject u = c.getAsJsonObject("account").getAsJsonObject("user");
            u.addProperty("nickname", "小明");
            u.addProperty("remaining_day", 5);
            c.getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("remark", "Pen\\n从横竖开始"); // an escaped newline
            c.getAsJsonObject("connectVideo").addProperty("connect_phone", "http://127.0.0.1:9/connect.mp4");
        });
    }

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    @Test
    public void homeShowsTheUserPracticeAndTilesThenStarsGuideAndRefresh() throws Exception {
        // One practice is recorded before Home opens so the daily practice line has a value.
        // remaining_day 5 shows up as the licence expiry notice.
        practise("一", 101);
        HomeActivity home = home("书写入门");
        String shown = text(home);
        assertTrue(shown, shown.startsWith("小明|0|今天已经练习1分钟30秒|") && shown.contains("|您的授权有效期将于5天后到期|"));
        // The first tile's remark, stored with an escaped n, is shown with a real line break.
        assertTrue(shown, shown.contains("|书写入门|Pen\n从横竖开始|书写基础|独体字|"));

        tap(home.findViewById(R.id.lv_xx));
        // The stars entry opens a dialog that starts with zero stars and zero trophies.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("星星 0|奖杯 0|"));
        ShadowDialog.getLatestDialog().dismiss();

        SwipeRefreshLayout swr = home.findViewById(R.id.swr_view);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test calls
        // it directly instead of simulating a swipe. Setting refreshing to true first means the
        // later assertFalse shows the reload turned it off.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swr.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swr)).onRefresh();
        idle(800);
        assertFalse(swr.isRefreshing());
        assertNotNull(find(home.findViewById(R.id.rv_column), "书写入门"));

        // Waits until the ViewStub has been inflated and the view under its id is the guide
        // overlay itself.
        Tries.idleUntil(() -> !(home.findViewById(R.id.stub_userHelp) instanceof android.view.ViewStub));
        View guide = home.findViewById(R.id.stub_userHelp);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the overlay hides it, stores the per-uid flag for the Home guide, and opens the
        // help centre.
        tap(guide);
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(MMKVManager.isShowNoivceExperienceHOME(MMKVManager.getUser().getUid()));
        assertEquals(UseHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void writingOnAPrintedPageOpensThatPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakePen pen = FakePen.install(app);
        FakePen.reset(PaintManager.class, "paintManager");
        HomeActivity home = home("书写入门");
        PaintImp paint = PaintManager.getPaintManager().getPaint(2);
        // The pen connects only after Home is open, so Home is the screen listening for dots.
        try {
            paint.startSearch();
            pen.advertise();
            assertTrue(paint.connect(FakePen.CUSTOM_NAME));
            pen.acceptConnection();
            idle(500);
            assertNotNull(find(home.getWindow().getDecorView(), "已连接"));
            // Three dots on page 1, at x 60, 80 and 100 and y 60, form one stroke.
            pen.write(FakePen.dot(0, 1, 1, 60f, 60f), FakePen.dot(1, 1, 1, 80f, 60f), FakePen.dot(2, 1, 1, 100f, 60f));
            Tries.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent w = shadowOf(home).getNextStartedActivity();
            assertEquals(WritingActivity.class.getName(), w.getComponent().getClassName());
            assertTrue(w.getBooleanExtra("is_book", false));
            // The writing screen opens in book mode for page 1 of type 1. The first dot's x of 60
            // comes back as "15.0".
            assertEquals("1", w.getStringExtra("page_id"));
            assertEquals("1", w.getStringExtra("page_type"));
            assertEquals("15.0", w.getStringExtra("x"));
        } finally {
            // Unregisters Home from the dot singleton and drops the connection even when an
            // assertion fails, so later tests start without this pen.
            com.tellazo.alpha.paint.paint1.Paint1EventUtil.getPaintEventUtil().removeListers(home);
            paint.stopConnect();
            FakePen.reset(PaintManager.class, "paintManager");
        }
    }

    @Test
    public void originOfCharactersShowsTheTileContent() throws Exception {
        HomeActivity home = home("汉字起源");
        tap(home.getWindow().getDecorView(), "汉字起源");
        OiginChineseCharactersActivity origin = open(home, OiginChineseCharactersActivity.class);
        assertEquals(View.GONE, origin.findViewById(R.id.iv_content).getVisibility());
        // The tile's text goes to the web view through loadDataWithBaseURL, and the image view
        // stays hidden.
        assertTrue(shadowOf((android.webkit.WebView) origin.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("汉字起源于图画。"));
    }

    static VideoView video(Activity a) {
        // The player's VideoView is the first child of the video_player group.
        return (VideoView) ((ViewGroup) a.findViewById(R.id.video_player)).getChildAt(0);
    }

    @Test
    public void videoPlayerPlaysTheConnectionVideoToTheEndAndLoopsHelpVideos() throws Exception {
        HomeActivity home = home("书写入门");
        tap(home.findViewById(R.id.lv_start_search));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看连接视频");
        VideoPlayActivity player = open(home, VideoPlayActivity.class);
        // The connection video comes from the connectVideo URL set in setUp.
        assertEquals("http://127.0.0.1:9/connect.mp4", shadowOf(video(player)).getVideoURIString());
        assertTrue(video(player).isPlaying());
        // Completing a video with no loop sets result 100 and finishes. VideoHelpActivity reacts
        // to that same code.
        shadowOf(video(player)).getOnCompletionListener().onCompletion(null);
        assertEquals(100, shadowOf(player).getResultCode());
        assertTrue(player.isFinishing());

        Bundle b = new Bundle();
        b.putString("url", "http://127.0.0.1:9/a.mp4");
        b.putBoolean("loop", true);
        b.putStringArrayList("urlList", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.mp4", "http://127.0.0.1:9/b.mp4")));
        // With loop on and a urlList, completing a.mp4 moves on to b.mp4 and keeps playing instead
        // of finishing.
        VideoPlayActivity help = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtras(b)).setup().get();
        shadowOf(video(help)).getOnCompletionListener().onCompletion(null);
        assertTrue(video(help).isPlaying());
        assertEquals("http://127.0.0.1:9/b.mp4", shadowOf(video(help)).getVideoURIString());
        assertFalse(help.isFinishing());
    }
}
