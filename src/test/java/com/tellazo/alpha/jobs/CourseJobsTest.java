package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.SelectFontActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.contor.couse.FontQueryControll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13 course outline, J14 course introduction and unlock, J15 character detail, J18 free writing. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    @Before
    public void setUp() throws Exception {
        // The first letter gets a video URL so the character page has something to play. The third
        // category's remark holds a backslash and an n, not a line break, so the free-writing test
        // can check how that escape is shown.
        login(c -> {
            c.getAsJsonArray("letters").get(0).getAsJsonObject().addProperty("video_url", "http://127.0.0.1:9/101.mp4");
            c.getAsJsonArray("categories").get(2).getAsJsonObject().addProperty("remark", "Pen\\n随手写"); // an escaped newline
        });
    }

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    /** Home scrolled to this tile (Steps.home). */
    static HomeActivity homeAt(String tile) {
        return home(tile);
    }

    /**
     * Extras come in key/value pairs. A value made only of digits goes in as an int and any other
     * value as a string. For example, ("category_type", "1", "pageName", "书写入门") gives an int 1
     * and a string; "-1" is not all digits, so it stays a string. An odd count fails when reading
     * the missing value. idle(1500) after setup gives the screen's requests time to answer.
     */
    static <T extends android.app.Activity> T screen(Class<T> cls, String... extras) {
        Bundle b = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1].matches("\\d+")) b.putInt(extras[i], Integer.parseInt(extras[i + 1]));
            else b.putString(extras[i], extras[i + 1]);
        }
        T a = Robolectric.buildActivity(cls, new Intent().putExtras(b)).setup().get();
        idle(1500);
        return a;
    }

    @Test
    public void introductionOfALockedCourseRefusesTheCodeAndStillOpensTheOutline() throws Exception {
        // Assumes the introduction tile on Home is a locked course, so its introduction offers
        // both browsing and activation.
        HomeActivity home = home("书写入门");
        tap(home.getWindow().getDecorView(), "书写入门");
        CouseIntroduceActivity intro = open(home, CouseIntroduceActivity.class);
        assertEquals(1, intro.getIntent().getIntExtra("from", 0));
        assertTrue(text(intro), text(intro).startsWith("书写入门|先看看|激活课程|"));
        tap(intro.getWindow().getDecorView(), "激活课程");
        // A rejected code must leave the introduction in place and start no other screen.
        assertEquals("激活码无效", enterCode("ABC123"));
        assertNull(shadowOf(intro).getNextStartedActivity());
        tap(intro.getWindow().getDecorView(), "先看看");
        // "先看看" still opens the outline, tagged with the course's category_type of 1.
        assertEquals(1, open(intro, OutlineActivity.class).getIntent().getIntExtra("category_type", 0));
    }

    @Test
    public void outlineListsLessonsSearchesSwitchesVersionAndOpensOnlyUnlockedLetters() throws Exception {
        home("书写入门");
        OutlineActivity outline = screen(OutlineActivity.class, "category_type", "1", "id", "1", "pageName", "书写入门");
        View root = outline.getWindow().getDecorView();
        // The text shows the lesson tabs, then lesson one's letters "一" and "十". Only letter 101
        // ("一") is unlocked in the licensed data, so "十" is the locked case.
        assertTrue(text(root), text(root).contains("第一课|第二课|下一个||第一课|一|十|"));
        tap(root, "十");
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("这个课程还没有解锁"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(400);
        // Confirming the locked-letter dialog leads to code entry, and a bad code keeps the
        // outline open.
        assertEquals("激活码无效", enterCode("ABC123"));
        assertNull(shadowOf(outline).getNextStartedActivity());
        tap(outline.findViewById(R.id.lv_start_search_view));
        ((android.widget.EditText) outline.findViewById(R.id.ed_text_search)).setText("十");
        tap(outline.findViewById(R.id.tv_search));
        idle(800);
        // Searching for "十" filters lesson one down to that letter, so "一" can no longer be found
        // until the search is closed.
        assertTrue(text(root), text(root).endsWith("|第一课|下一个||第一课|十|"));
        assertNull(find(root, "一"));
        tap(outline.findViewById(R.id.iv_close_search));
        tap(root, "一");
        SelectFontActivity font = open(outline, SelectFontActivity.class);
        // The unlocked letter opens its detail screen with letter_id 101.
        assertEquals(101, font.getIntent().getIntExtra("letter_id", 0));

        // Category 10 starts on the "人教版" version. Choosing "部编版" from the grade picker reloads
        // the list, which then ends with that version's unit and letter.
        OutlineActivity yw = screen(OutlineActivity.class, "category_type", "10", "id", "6", "pageName", "语文同步");
        assertEquals("人教版", ((android.widget.TextView) yw.findViewById(R.id.grade_tv)).getText().toString());
        tap(yw.findViewById(R.id.grade_tv));
        tap(yw.getWindow().getDecorView(), "部编版");
        idle(1500);
        assertTrue(text(yw), text(yw).endsWith("第一单元|三|"));
    }

    @Test
    public void characterDetailShowsRecordsSavesVideoProgressAsksCodesForLockedNeighboursAndStartsPractice() throws Exception {
        // A practice session is recorded first so the detail page has exactly one writing record
        // to list.
        practise("一", 101);
        home("书写入门");
        SelectFontActivity font = screen(SelectFontActivity.class, "letter_id", "101", "category", "1");
        assertTrue(text(font), text(font).contains("yī|一|开始练习|shí|十|下一个|"));
        assertEquals(1, ((RecyclerView) font.findViewById(R.id.rv_record)).getAdapter().getItemCount());

        ViewGroup player = font.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        tap(player.getChildAt(4));
        ((VideoView) player.getChildAt(0)).seekTo(20000);
        Tries.idleUntil(() -> font.findViewById(R.id.iv_video_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, font.findViewById(R.id.iv_video_state).getVisibility());
        assertTrue(Tries.await(new FontQueryControll().letterDetail(101, 1)).getVideo_progress() > 0);

        // The second start button leads to a locked neighbour. The dialog and the refused code
        // must leave "一" shown in the letter area.
        tap(font.findViewById(R.id.tv_start_2));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(400);
        assertEquals("激活码无效", enterCode("ABC123"));
        assertNotNull(find(font.findViewById(R.id.fl_view), "一"));

        // Practice opens WritingActivity with the letter's id and its text.
        tap(font.findViewById(R.id.tv_start));
        Intent w = shadowOf(font).getNextStartedActivity();
        assertEquals(WritingActivity.class.getName(), w.getComponent().getClassName());
        assertEquals(101, w.getIntExtra("letter_id", 0));
        assertEquals("一", w.getStringExtra("letterText"));
    }

    @Test
    public void freeWritingHomeShowsTheCategoryAndStartsFreeWriting() throws Exception {
        HomeActivity home = home("自由练习");
        tap(home.getWindow().getDecorView(), "自由练习");
        FreeWritingHomeActivity free = open(home, FreeWritingHomeActivity.class);
        // The remark stored with an escaped n is asserted with a real line break, so the screen
        // turns the escape into a newline. With no records yet, the empty-record view is visible.
        assertTrue(text(free), text(free).startsWith("自由练习|自由练习|Pen\n随手写|开始书写|暂无书写记录|"));
        assertEquals(View.VISIBLE, free.findViewById(R.id.lv_not_record_view).getVisibility());
        tap(free.getWindow().getDecorView(), "开始书写");
        Intent w = shadowOf(free).getNextStartedActivity();
        assertEquals(WritingActivity.class.getName(), w.getComponent().getClassName());
        assertTrue(w.getBooleanExtra("fromHomeFree", false));
        // Free writing is started with the fromHomeFree flag and category 20.
        assertEquals(20, w.getIntExtra("category", 0));
    }
}
