/*
 * Drives today's task screen and its settings for a stored logged-in user against a running
 * server. The test reads the task list, marks the practice item read, opens the settings, changes
 * one letter, saves, and then recovers. rule() reads the saved push rule straight from the server
 * through TodayTaskSettingController, so assertions compare the screen with what is stored.
 * selectIcon reports which drawable resource a row's selection icon was created from.
 */
package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.task.TodayTaskActivity;
import com.tellazo.alpha.activity.task.TodayTaskSettingsActivity;
import com.tellazo.alpha.contor.task.TodayTaskSettingController;
import com.tellazo.alpha.model.TodayTaskStrengthModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J35 today's task and its settings. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    @Before
    public void setUp() throws Exception {
        Tries.startServer(true);
        Tries.storeLoggedInUser();
    }

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    static TodayTaskStrengthModel rule() {
        // Tries.await blocks until the request's reply is in, so each call sees the latest save.
        return Tries.await(new TodayTaskSettingController().getSystemPracticePushRule("2")).getData();
    }

    static int selectIcon(View root, String letter) {
        // The row is taken as the parent of the TextView showing the letter. If the letter is not
        // on screen, find returns null and this throws.
        View item = (View) find(root, letter).getParent();
        return shadowOf(((ImageView) item.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void todaysTaskIsReadAndItsSettingsSaveTheChosenLettersAndComeBackOnRecover() throws Exception {
        HomeActivity home = home("今日任务");
        tap(home.getWindow().getDecorView(), "今日任务");
        TodayTaskActivity task = open(home, TodayTaskActivity.class);
        assertTrue(text(task), text(task).startsWith("今日任务|任务设置|今日练字|把一、十各写一遍|"));
        View unread = task.findViewById(R.id.today_task_system_im1);
        assertEquals(View.VISIBLE, unread.getVisibility());
        tap(task.getWindow().getDecorView(), "今日练字");
        // Tapping the practice item hides its unread marker.
        assertEquals(View.GONE, unread.getVisibility());

        tap(task.findViewById(R.id.tv_settings));
        TodayTaskSettingsActivity settings = open(task, TodayTaskSettingsActivity.class);
        View root = settings.getWindow().getDecorView();
        assertTrue(text(root), text(root).contains("书写入门|第一课|第二课|书写基础|一字一练|语文同步|上一个|下一个|第一课|一|十|"));
        // Before any change, the rule holds columns 1, 2 and 4 with empty values.
        assertEquals("{\"1\":\"\",\"2\":\"\",\"4\":\"\"}", rule().getValue());
        assertEquals(R.mipmap.ic_task_settings_all_keep, selectIcon(root, "一字一练")); // the stored columns 1, 2 and 4
        assertEquals(R.mipmap.ic_task_settings_all_select, selectIcon(root, "语文同步"));
        tap(root, "第二课"); // a course row opens its lessons
        assertTrue(text(root), text(root).contains("|第二课|二|三|"));
        tap(root, "第一课");
        // Save stays disabled until a selection changes.
        assertFalse(settings.findViewById(R.id.tv_save).isEnabled());

        tap(root, "十");
        assertTrue(settings.findViewById(R.id.tv_save).isEnabled());
        tap(settings.findViewById(R.id.tv_save));
        idle(800);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("练习范围已修改，明天开始推送"));
        // Wrapping the ids in commas makes ",101," match a whole id, not a prefix of a longer one.
        // The rule must contain 101 and no longer contain 102.
        assertTrue(rule().getLetter_ids(), ("," + rule().getLetter_ids() + ",").contains(",101,") && !rule().getLetter_ids().contains("102"));

        // Recover sets the rows back: 一 shows the keep icon again and 十 the unselected one.
        tap(settings.findViewById(R.id.tv_recover));
        idle(1500);
        assertEquals(R.mipmap.ic_task_settings_all_keep, selectIcon(root, "一"));
        assertEquals(R.mipmap.ic_task_settings_un_select, selectIcon(root, "十"));
    }
}
