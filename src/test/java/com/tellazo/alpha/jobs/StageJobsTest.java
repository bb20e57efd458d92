/*
 * Runs the stage self-test and its results end to end under Robolectric, as a logged-in user whose
 * account data has category 30 added to its unlocked categories. One path goes from Home to the
 * stage list, reads the level rows, and writes each test cell by feeding dots to a
 * MyIAFPenDotListener; it then submits, passes level 1 and starts a retake. The other paths build
 * tests directly through WritingController requests (takeTest), then check the report list, a
 * detail with playback, and the trend chart. Pen dot listeners live in Paint1EventUtil's singleton
 * and StubServer.dayShift is static, so both are reset around each test.
 */
package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.lister.MyIAFPenDotListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.stub.StubServer;
import com.tellazo.alpha.stage.activity.SelfTestDescriptionActivity;
import com.tellazo.alpha.stage.activity.SelfTestResultNewDetailActivity;
import com.tellazo.alpha.stage.activity.StageMainActivity;
import com.tellazo.alpha.stage.activity.StageSelfTestReportActivity;
import com.tellazo.alpha.stage.activity.TrendDetailActivity;
import com.tellazo.alpha.stage.view.BrokenLineView;
import com.tellazo.alpha.stage.activity.StageTestDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J33 stage self-test (Home column, levels, description, the test written with the pen, submit, pass); J34 results,
 * detail with playback, trend. */
@RunWith(RobolectricTestRunner.class)
public class StageJobsTest {
    @Before
    public void setUp() throws Exception {
        // Empties the singleton's listener list before anything is built, so screens from a
        // previous test in the same process cannot receive the dots written here.
        Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners().clear();
        // Edits the account JSON before the server starts: category 30 is appended to
        // account.unlocked.categories, and the user is then stored as logged in.
        login(c -> c.getAsJsonObject("account").getAsJsonObject("unlocked").getAsJsonArray("categories").add(30));
    }

    @After
    public void tearDown() {
        // dayShift is static and selfTestResultsAndTrend sets it to -1 mid-test; resetting here
        // keeps later tests' requests undated even if that test fails before restoring it.
        StubServer.dayShift = 0;
        Tries.stopServer();
        // screens of this try stay registered for dots in the app's singleton; a new app has none
        Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners().clear();
    }

    /**
     * The type follows write() and takeTest: 0 for a stroke's first dot, 2 for its last, 1 in
     * between. Every dot goes to page 9 with reserved1 set to 500.
     */
    static AFDot dot(int type, float x, float y) {
        AFDot d = new AFDot();
        d.type = type;
        d.X = x;
        d.Y = y;
        d.page = 9;
        d.reserved1 = 500;
        return d;
    }

    /** Writes, through the pen's dot listener, horizontal strokes at these heights (0-100) in cell k of a grid of
     * 20-unit cells from (10, 10); pen units are 4 per unit. */
    static void write(int k, int... ys) {
        MyIAFPenDotListener pen = new MyIAFPenDotListener();
        // Seven cells per row, each 20 units from (10, 10), times 4 pen units. For example, k = 3
        // gives column 3, row 0, so x0 = 70 * 4 = 280 and top = 40; k = 8 gives column 1, row 1,
        // so x0 = top = 120.
        float x0 = (10 + 20 * (k % 7)) * 4, top = (10 + 20 * (k / 7)) * 4;
        for (int y : ys) {
            // Seven dots per stroke at i = 20..80. The offset i * 0.8 pen units is i * 0.2 grid
            // units, so the stroke runs from 4 to 16 units across the 20-unit cell. Height y = 50
            // lands at 40 pen units, which is 10 units, the cell's middle.
            for (int i = 20; i <= 80; i += 10) pen.onReceiveDot(dot(i == 20 ? 0 : i == 80 ? 2 : 1, x0 + i * 0.8f, top + y * 0.8f));
            // Each stroke gets time on the looper before the next one starts, so the screen
            // handles strokes one at a time.
            idle(200);
        }
    }

    /**
     * Scrolls to each adapter position in turn and appends whatever the list shows at that moment;
     * the tests' expected strings are written against this joined output.
     */
    static String levels(StageMainActivity main) {
        RecyclerView rv = main.findViewById(R.id.content_rv);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle(100);
            b.append(text(rv));
        }
        return b.toString();
    }

    static View level(StageMainActivity main, int i) {
        RecyclerView rv = main.findViewById(R.id.content_rv);
        rv.scrollToPosition(i);
        idle(100);
        // findViewHolderForAdapterPosition has no holder for a position that was never laid out,
        // which is why the scroll and idle come first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void stageSelfTestWrittenWithThePen() throws Exception {
        HomeActivity home = home("阶段测试");
        tap(home.getWindow().getDecorView(), "阶段测试");
        StageMainActivity main = open(home, StageMainActivity.class);
        // Level 1 is shown as not passed with its four characters, and level 2 is shown as locked.
        assertEquals("未通过|1级|一|十|二|三|未解锁|2级|土|十|三|", levels(main));
        // Tapping the locked level shows a dialog instead of opening anything.
        tap(level(main, 1));
        assertEquals("还未通过上一级测试哦|好的|", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");

        // Level 1 has an earlier unfinished test, so tapping it asks whether to restart or
        // continue. Both choices open the description screen, and each open consumes the intent
        // that was started.
        tap(level(main, 0));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新测试");
        open(main, SelfTestDescriptionActivity.class);
        tap(level(main, 0));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续测试");
        SelfTestDescriptionActivity desc = open(main, SelfTestDescriptionActivity.class);
        // The description pager holds two pages before the test can start.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) desc.findViewById(R.id.vp_view)).getAdapter().getCount());
        tap(desc.getWindow().getDecorView(), "开始测试");
        StageTestDetailsActivity test = open(desc, StageTestDetailsActivity.class);

        write(0, 50);
        write(1, 50);
        write(2, 35, 65);
        // Cell 3 is still empty here, so submitting is refused with a toast.
        tap(test.findViewById(R.id.submitWork));
        assertEquals("所有有标准字的格子都需要完成书写，才可以提交哦", ShadowToast.getTextOfLatestToast());
        write(3, 25, 50, 75);
        RecyclerView cells = test.findViewById(R.id.rv_view);
        // The score list as it reads once all four cells hold strokes.
        assertEquals("100|85|100|", text(cells));

        tap(test.findViewById(R.id.submitWork));
        // The submit button asks for confirmation first; the pass dialog appears only after "提交".
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        Dialog pass = ShadowDialog.getLatestDialog();
        assertEquals("太棒了！你已通过一级测试|查看报告|", text(pass.getWindow().getDecorView()));
        tap(pass.getWindow().getDecorView(), "查看报告");
        open(test, SelfTestResultNewDetailActivity.class);
        // Opening the report from the pass dialog also finishes the test screen.
        assertTrue(test.isFinishing());

        // A newly built stage screen picks up the new state: level 1 passed and level 2 open but
        // not yet passed. Only the prefix is checked.
        main = Robolectric.buildActivity(StageMainActivity.class).setup().get();
        idle(1000);
        assertTrue(levels(main), levels(main).startsWith("已通过|1级|一|十|二|三|未通过|2级|"));
        // A passed level opens the description directly, with no dialog in between.
        tap(level(main, 0));
        desc = open(main, SelfTestDescriptionActivity.class);
        tap(desc.getWindow().getDecorView(), "开始测试");
        test = open(desc, StageTestDetailsActivity.class);
        write(0, 50);
        write(1, 50);
        // Only the two cells written in this retake are scored, which shows that the earlier
        // test's cells are not carried over. The cast picks text(View) over text(Activity).
        assertEquals("a retake is a new test", "100|", text((View) test.findViewById(R.id.rv_view)));
    }

    /** One level-1 test taken and submitted through the test screen's requests: strokes at these heights per word. */
    static void takeTest(int[]... heights) {
        // Fetches the level-1 test, then scores each listed cell in order. heights must not have
        // more entries than area_data, or get(k) throws.
        WritingController wc = new WritingController();
        AreaPointModel m = Tries.await(wc.phaseTestData(0, "1")).getData();
        for (int k = 0; k < heights.length; k++) {
            AreaPointModel.AreaDataItemModel c = m.getData().getArea_data().get(k);
            List<DealOfflineDataBO> pts = new ArrayList<>();
            for (int y : heights[k])
                for (int i = 20; i <= 80; i += 10) {
                    DealOfflineDataBO d = new DealOfflineDataBO();
                    d.setType(i == 20 ? 0 : i == 80 ? 2 : 1);
                    // Offsets of i * 0.2 and y * 0.2 from the cell's top corner give the same
                    // in-cell geometry as write() does with pen units.
                    d.setX(c.getTop_x() + i * 0.2);
                    d.setY(c.getTop_y() + y * 0.2);
                    pts.add(d);
                }
            // Each cell is scored against the same log_id as the test it belongs to.
            // phaseTestSubmit then closes that log, so it has to come after every testScore.
            Tries.await(wc.testScore(c.test_word, c.page_id, c.page_type, c.question_id, c.child_question_id, "30", "" + m.log_id, pts, "", "1"));
        }
        Tries.await(wc.phaseTestSubmit(m.log_id));
    }

    @Test
    public void selfTestResultsAndTrend() throws Exception {
        // The first test writes only two cells and is dated one day back; the full test is then
        // taken today. The report list therefore holds two entries on different dates.
        StubServer.dayShift = -1;
        takeTest(new int[]{50}, new int[]{50});
        StubServer.dayShift = 0;
        takeTest(new int[]{50}, new int[]{50}, new int[]{35, 65}, new int[]{25, 50, 75});
        PersonalCenterActivity pc = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        tap(pc.findViewById(R.id.lv_test));
        StageSelfTestReportActivity list = open(pc, StageSelfTestReportActivity.class);
        RecyclerView rv = list.findViewById(R.id.content_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Expected row: level, the trend button, score 96, then a date and time of the form MM-dd
        // HH:mm.
        assertTrue(text(list), text(list).matches("1级\\|成长趋势\\|96\\|\\d\\d-\\d\\d \\d\\d:\\d\\d\\|"));
        tap(rv.getChildAt(0));
        SelfTestResultNewDetailActivity detail = open(list, SelfTestResultNewDetailActivity.class);
        // The detail compares against the earlier test ("较上次提升了 3分") and lists the four cell
        // scores.
        assertTrue(text(detail), text(detail).contains("|96||较上次提升了 3分|恭喜你通过本次测试|评语：写得很棒，继续保持！|100|85|100|100|"));
        tap(((RecyclerView) detail.findViewById(R.id.rvView)).getChildAt(0));
        // Tapping a cell opens a playback dialog whose text changes while it plays, so the test
        // waits until the playing label appears.
        Tries.idleUntil(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在回放"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在回放"));

        tap(list.getWindow().getDecorView(), "成长趋势");
        TrendDetailActivity trend = open(list, TrendDetailActivity.class);
        BrokenLineView line = trend.findViewById(R.id.lineView);
        assertEquals(View.VISIBLE, line.getVisibility());
        tap(trend.getWindow().getDecorView(), "选择区间");
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView dates = d.findViewById(R.id.dateRv);
        // The picker lists one MM-dd date and time of day for each of the two tests.
        assertTrue(text(dates), text(dates).matches("\\d\\d-\\d\\d\\|\\d\\d:\\d\\d:\\d\\d\\|\\d\\d-\\d\\d\\|\\d\\d:\\d\\d:\\d\\d\\|"));
        // With only one entry selected, confirming is refused with the 2-to-12 toast. Selecting
        // the other entry as well closes the dialog and sets a start date earlier than the end
        // date.
        tap(dates.getChildAt(1));
        tap(d.getWindow().getDecorView(), "确定");
        assertEquals("请选择2至12个时间区间", ShadowToast.getTextOfLatestToast());
        tap(dates.getChildAt(0));
        tap(d.getWindow().getDecorView(), "确定");
        assertFalse(d.isShowing());
        assertTrue(trend.getStartDate().compareTo(trend.getEndDate()) < 0);
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    @Test
    public void trendNeedsTwoTests() throws Exception {
        // With only one level-1 test on record, the trend screen refuses both the chart and the
        // interval picker with toasts.
        takeTest(new int[]{50});
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class).putExtra("testRank", "1");
        TrendDetailActivity trend = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        idle(1500);
        assertEquals("完成2次及以上本级自测，才有成长趋势图哦", ShadowToast.getTextOfLatestToast());
        tap(trend.getWindow().getDecorView(), "选择区间");
        assertEquals("完成2次及以上本级自测，才能选择区间哦", ShadowToast.getTextOfLatestToast());
    }
}
