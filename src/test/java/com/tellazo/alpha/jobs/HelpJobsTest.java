package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.galvero.pen.FakePen;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.login.ConsummateController;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.stage.adapter.VpPagerAdapter;
import com.tellazo.alpha.stage.activity.QuestionActivity;
import com.tellazo.alpha.stage.activity.UseHelpActivity;
import com.tellazo.alpha.stage.activity.VideoHelpActivity;
import com.tellazo.alpha.stage.activity.WritingTipsGuideActivity;
import com.tellazo.alpha.stage.activity.WritingTrackSynchronizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30 help centre and FAQ, J31 video help, J32 the new-user guide. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {
    @Before
    public void setUp() throws Exception {
        // Clearing first means screens left registered by earlier tests in this process cannot
        // react to this test's dots.
        Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners().clear();
        Tries.startServer(true);
        Tries.storeLoggedInUser();
    }

    @After
    public void tearDown() {
        Tries.stopServer();
        // screens of this try stay registered for dots in the app's singleton; a new app has none
        Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners().clear();
    }

    @Test
    public void helpCentreAndFaq() throws Exception {
        UseHelpActivity help = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        assertEquals(View.VISIBLE, help.findViewById(R.id.new_test_view).getVisibility());
        // The item area lists the guide entry, video help and both question sets, in that order.
        assertEquals("6步掌握智能练字笔使用|视频帮助|常见问题|练字十五问|视频帮助|", text(help.findViewById(R.id.item_view)));
        tap(help.getWindow().getDecorView(), "常见问题");
        QuestionActivity q = open(help, QuestionActivity.class);
        assertEquals("常见问题|笔连不上怎么办？|", text(q));
        android.widget.ExpandableListView list = q.findViewById(R.id.question_list);
        // Clicking the first group expands it, so its answer appears below the question.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(100);
        assertEquals("常见问题|笔连不上怎么办？|打开蓝牙后长按笔帽开关。|", text(q));
        tap(help.getWindow().getDecorView(), "练字十五问");
        assertEquals("练字十五问|怎样得到星星？|", text(open(help, QuestionActivity.class)));

        ConnectivityManager cm = (ConnectivityManager) help.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping "常见问题" shows the disconnected toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(help.getWindow().getDecorView(), "常见问题");
        assertEquals("网络已断开,请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void videoHelp() throws Exception {
        VideoHelpActivity v = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        idle(1000);
        // The tip banner shows while the guide has not been taken. Its first list item opens the
        // player at index 0.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tip_layout_view).getVisibility());
        tap(v.findViewById(R.id.video_list), "如何连接智能笔");
        Intent play = shadowOf(v).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("index", -1));

        tap(v.findViewById(R.id.tip_layout_view));
        play = shadowOf(v).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Result code 100 is the one VideoPlayActivity sets when a video plays to its end.
        // Receiving it makes the screen offer the new-user training.
        shadowOf(v).receiveResult(play, 100, null);
        idle(300);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("即将开始新手体验训练|6步掌握智能练字笔使用哦～|立即开始|", text(d));
        tap(d, "立即开始");
        // "立即开始" finishes video help and opens the guide. A fresh video-help screen afterwards
        // hides the tip, so that choice is stored.
        assertTrue(v.isFinishing());
        open(v, WritingTipsGuideActivity.class);

        v = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        idle(1000);
        assertEquals(View.GONE, v.findViewById(R.id.tip_layout_view).getVisibility());
    }

    /** J31: scrolled to its end, the list loads the next page each time, past the second (20 videos a page). */
    @Test
    public void videoHelpLoadsEveryPage() throws Exception {
        Tries.stopServer();
        login(c -> {
            for (int i = 1; i < 45; i++) c.getAsJsonArray("videos").add(com.google.gson.JsonParser.parseString("{name:'视频" + i + "'}"));
        });
        VideoHelpActivity v = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        idle(1000);
        androidx.recyclerview.widget.RecyclerView list = v.findViewById(R.id.video_list);
        // At 20 a page, the first page holds 20. Scrolling loads 40, then 45, and the third scroll
        // finds nothing more.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(100000, 0);
            idle(800);
        }
        // The total of 45 proves paging continued past the second page.
        assertEquals(45, list.getAdapter().getItemCount());
    }

    /** A stroke written with the stand-in pen across cell k of the demo page's 20-unit cells from (10, 10). */
    static void write(FakePen pen, int page, int k) {
        // Seven dots run with i from 20 to 80. The first dot gets 0, the last 2 and the rest 1.
        // For k = 0, x runs from (10 + 4) × 4 = 56 to (10 + 16) × 4 = 104, and y is 80. Before
        // scaling, that is 14 to 26 across the cell from 10 to 30, at height 20.
        for (int i = 20; i <= 80; i += 10) pen.write(FakePen.dot(i == 20 ? 0 : i == 80 ? 2 : 1, 1, page, (10 + 20 * k + i * 0.2f) * 4, 80));
        idle(500);
    }

    /**
     * Returns the view of the guide page the ViewPager currently shows, so taps reach only that
     * page's buttons.
     */
    static View page(WritingTipsGuideActivity g) {
        androidx.viewpager.widget.ViewPager vp = g.findViewById(R.id.vp_content);
        return ((VpPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    @Test
    public void newUserGuide() throws Exception {
        FakePen pen = FakePen.install(RuntimeEnvironment.getApplication());
        FakePen.reset(PaintManager.class, "paintManager");
        PaintImp paint = PaintManager.getPaintManager().getPaint(2);
        paint.initPaint(RuntimeEnvironment.getApplication());
        paint.startSearch();
        pen.advertise();
        assertTrue(paint.connect(FakePen.CUSTOM_NAME));
        pen.acceptConnection();

        WritingTipsGuideActivity g = Robolectric.buildActivity(WritingTipsGuideActivity.class).setup().get();
        idle(500);
        assertEquals(1, Tries.await(new ConsummateController().getUserInfo()).getUser().is_complete_new);
        tap(page(g), "下一步");
        tap(page(g), "下一步");
        tap(page(g), "跳过");
        tap(page(g), "下一步");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        tap(page(g), "下一步");
        WritingTrackSynchronizationActivity sync = open(g, WritingTrackSynchronizationActivity.class);
        assertTrue(text(sync), text(sync).startsWith("笔迹同步体验|已连接|请从左往右写哦|"));
        // A stroke on page 1 is the wrong page and only shows a toast. Strokes in cells 0 and 1 of
        // page 8 bring up the sync prompt.
        write(pen, 1, 0);
        assertEquals("写错位置了，请在练习册找到正确的页面格子区域内练习。", ShadowToast.getTextOfLatestToast());
        write(pen, 8, 0);
        write(pen, 8, 1);
        assertTrue(text(sync), text(sync).contains("若笔迹正常同步请直接书写下一个格子哦"));
        tap(sync.getWindow().getDecorView(), "下一步");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一步");
        assertTrue(sync.isFinishing());
        // The finished sync screen's result code is forwarded to the guide, which then moves on to
        // its next page.
        shadowOf(g).receiveResult(sync.getIntent(), shadowOf(sync).getResultCode(), null);
        idle(300);

        tap(page(g), "下一步");
        WritingTrackSynchronizationActivity exp = open(g, WritingTrackSynchronizationActivity.class);
        assertEquals("Experience", exp.getIntent().getStringExtra("type"));
        // The experience screen opens with type "Experience". Writing cells 2 and 3 of page 8
        // gives a score of 100.
        write(pen, 8, 2);
        write(pen, 8, 3);
        assertTrue(text(exp), text(exp).contains("|100|"));
        tap(exp.getWindow().getDecorView(), "完成");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        idle(2000);
        assertTrue(exp.isFinishing());
        shadowOf(g).receiveResult(exp.getIntent(), shadowOf(exp).getResultCode(), null);
        idle(300);
        // After the second result, the guide shows its end view, and the end button finishes it.
        assertEquals(View.VISIBLE, g.findViewById(R.id.end_view).getVisibility());
        tap(g.findViewById(R.id.end_btn));
        assertTrue(g.isFinishing());
        paint.stopConnect();
    }
}
