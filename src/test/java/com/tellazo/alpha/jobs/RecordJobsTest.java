/*
 * Robolectric tests of the practice-record screen against a stub server, which is started before
 * each test with licensed data that also unlocks letter 102 and stopped after it. Each test first
 * stores a logged-in user. The tests create records by calling WritingController directly through
 * practise, so they skip the writing screen. They then reach PracticeRecordActivity from the
 * personal centre through openRecord and read rows with first. The records a test makes stay on
 * the server until tearDown stops it.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.stage.activity.StageTestDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** J21 practice record: the list of past practices, search by character, reopening one. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    @Before
    public void setUp() throws Exception {
        // The empty consumer leaves the licensed user as it is. Only the letter added in data
        // changes.
        Tries.startServer(data(u -> { }));
        Tries.storeLoggedInUser();
    }

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    /** The licensed data with 十 (letter 102) unlocked too, the user changed by the try. */
    static Path data(java.util.function.Consumer<JsonObject> user) throws Exception {
        // The file is edited in place: it is parsed, letter 102 is appended to
        // account.unlocked.letters, and the whole object is written back. Each nested member must
        // exist, or getAsJsonObject returns null and the chain throws.
        Path p = Tries.licensedData(user);
        JsonObject c = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
        c.getAsJsonObject("account").getAsJsonObject("unlocked").getAsJsonArray("letters").add(102);
        Files.writeString(p, c.toString());
        return p;
    }

    /**
     * Practises as the writing screen does through WritingController: opens the page (letterId -1: the first stage test),
     * writes a horizontal stroke over len of the first cell, scores it and submits. Returns the log id.
     */
    static int practise(String word, int letterId, double len) {
        WritingController wc = new WritingController();
        // A negative letterId loads the first stage test through phaseTestData. Any other value
        // loads the word's page for that letter. Only the first area cell is written in.
        AreaPointModel m = Tries.await(letterId < 0 ? wc.phaseTestData(-1, "1") : wc.areaPointData(-1, word, 1, letterId)).getData();
        AreaPointModel.AreaDataItemModel c = m.getData().getArea_data().get(0);
        List<DealOfflineDataBO> pts = new ArrayList<>();
        for (int k = 0; k <= 6; k++) {
            DealOfflineDataBO p = new DealOfflineDataBO();
            // Seven points run from 20% of the cell width in steps of 10% times len. With len 1
            // they go from 0.2 to 0.8 of the width. With len 0.3 they go from 0.2 to 0.38, a short
            // stroke.
            p.setX(c.top_x + (c.bottom_x - c.top_x) * (0.2 + 0.1 * k * len));
            p.setY((c.top_y + c.bottom_y) / 2);
            // Only the seventh point carries islast 1, which closes the stroke.
            p.setIslast(k == 6 ? 1 : 0);
            pts.add(p);
        }
        String log = "" + m.log_id;
        if (letterId < 0) {
            // A stage test is scored with testScore and then submitted by its log id. A letter
            // page goes through score and submit2 with the same cell fields.
            Tries.await(wc.testScore("", c.page_id, c.page_type, c.question_id, c.child_question_id, "30", log, pts, word, "1"));
            Tries.await(wc.phaseTestSubmit(m.log_id));
        } else {
            Tries.await(wc.score("", c.page_id, c.page_type, c.question_id, c.child_question_id, "1", log, pts, word));
            Tries.await(wc.submit2("", c.page_id, c.page_type, c.question_id, c.child_question_id, "1", log, 0));
        }
        return m.log_id;
    }

    static PracticeRecordActivity openRecord() throws Exception {
        PersonalCenterActivity pc = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Steps.tap(pc.findViewById(R.id.lv_record));
        return Steps.open(pc, PracticeRecordActivity.class);
    }

    static String first(RecyclerView rv) {
        // This returns an empty string while there are no rows or a layout is pending. Callers
        // such as idleUntil therefore keep polling until a laid-out row can be read.
        return rv.getChildCount() == 0 || rv.isLayoutRequested() ? "" : Steps.text(rv.getChildAt(0));
    }

    @Test
    public void pagedListSearchAndReopen() throws Exception {
        // 20 practices of 一, one of 十 and one stage test make 22 records. The list loads them in
        // pages.
        for (int i = 0; i < 20; i++) practise("一", 101, 1);
        int shi = practise("十", 102, 1);
        int test = practise("一", -1, 1);
        PracticeRecordActivity pr = openRecord();
        RecyclerView rv = pr.findViewById(R.id.rv_data);
        // Only the first 20 are loaded before scrolling.
        assertEquals(20, rv.getAdapter().getItemCount());
        // The stage test was practised last and heads the list.
        assertTrue(first(rv), first(rv).startsWith("一|已完成|阶段测试|"));
        // Scrolling far past the end makes the list fetch the next page, which holds the last two
        // of the 22 records.
        rv.scrollBy(100000, 0);
        Tries.idleUntil(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals(22, rv.getAdapter().getItemCount());

        Steps.tap(pr.findViewById(R.id.lv_start_search_view));
        ((TextView) pr.findViewById(R.id.ed_font)).setText("十");
        Steps.tap(pr.findViewById(R.id.tv_search));
        Tries.idleUntil(() -> first(rv).startsWith("十"));
        // Searching for 十 leaves the single 十 record.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(first(rv), first(rv).startsWith("十|已完成|书写入门|"));
        Steps.tap(rv.getChildAt(0).findViewById(R.id.m_shadow_layout));
        // A writing record reopens WritingActivity with the log id under log_id and is_record set.
        assertEquals(shi, shadowOf(pr).peekNextStartedActivity().getIntExtra("log_id", 0));
        assertTrue(shadowOf(pr).peekNextStartedActivity().getBooleanExtra("is_record", false));
        WritingActivity w = Steps.open(pr, WritingActivity.class);
        assertTrue(Steps.text(w), Steps.text(w).contains("|十|独体字|少笔|"));

        ((TextView) pr.findViewById(R.id.ed_font)).setText("一");
        Steps.tap(pr.findViewById(R.id.tv_search));
        Tries.idleUntil(() -> first(rv).contains("阶段测试"));
        Steps.tap(rv.getChildAt(0).findViewById(R.id.m_shadow_layout));
        // A stage-test record uses different extras from a writing record: logId and type
        // "record".
        assertEquals(test, shadowOf(pr).peekNextStartedActivity().getIntExtra("logId", 0));
        assertEquals("record", shadowOf(pr).peekNextStartedActivity().getStringExtra("type"));
        assertTrue(Steps.text(Steps.open(pr, StageTestDetailsActivity.class)).contains("100"));
    }

    @Test
    public void emptyRecordAndEmptySearchWord() throws Exception {
        PracticeRecordActivity pr = openRecord();
        // With nothing practised, the screen shows its empty-list text.
        assertTrue(Steps.text(pr), Steps.text(pr).contains("暂无练习记录"));
        Steps.tap(pr.findViewById(R.id.lv_start_search_view));
        // Searching with an empty field only shows a toast.
        Steps.tap(pr.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        practise("一", 101, 1);
        // Replacing the stored token makes the server refuse the session. The record screen,
        // opened directly, must then end on LoginActivity and clear the login.
        MMKVManager.changeToken("expired");
        PracticeRecordActivity pr = Robolectric.buildActivity(PracticeRecordActivity.class).setup().get();
        Steps.open(pr, LoginActivity.class);
        assertFalse(MMKVManager.isLogin());
    }
}
