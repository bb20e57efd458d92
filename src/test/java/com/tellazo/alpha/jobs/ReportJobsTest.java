/*
 * Robolectric tests of the study report and of sharing it, against the same stub server data as
 * RecordJobsTest. report writes practices on two days by moving StubServer.dayShift and then opens
 * the report from the personal centre. The tests check the report's totals and its good and poor
 * letters, filter it by a date range, save and share the share picture, and check the empty case.
 * dayShift is static, so tearDown resets it before stopping the server.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.activity.personal.ReportShareActivity;
import com.tellazo.alpha.activity.personal.StudyReportActivity;
import com.tellazo.alpha.stub.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

/** J22 study report and J23 sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    @Before
    public void setUp() throws Exception {
        Tries.startServer(RecordJobsTest.data(u -> { }));
        Tries.storeLoggedInUser();
    }

    @After
    public void tearDown() {
        // The shift is static and outlives the test, so it is cleared here even when a test fails
        // midway.
        StubServer.dayShift = 0;
        Tries.stopServer();
    }

    /** 一 well yesterday and today, 十 poorly today (64), then the report from the personal centre. */
    static StudyReportActivity report(boolean practised) throws Exception {
        if (practised) {
            // With dayShift -1 the first 一 falls on yesterday. It is set back to 0 before the two
            // practices of today.
            StubServer.dayShift = -1;
            RecordJobsTest.practise("一", 101, 1);
            StubServer.dayShift = 0;
            RecordJobsTest.practise("一", 101, 1);
            // A len of 0.3 draws the short stroke that scores 64.
            RecordJobsTest.practise("十", 102, 0.3);
        }
        PersonalCenterActivity pc = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Steps.tap(pc.findViewById(R.id.lv_studio_report));
        return Steps.open(pc, StudyReportActivity.class);
    }

    static String text(StudyReportActivity sr, int id) {
        return ((TextView) sr.findViewById(id)).getText().toString();
    }

    static int count(android.app.Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void studyReportOverDateRange() throws Exception {
        Steps.home("书写入门");
        StudyReportActivity sr = report(true);
        // Three practices in all.
        assertEquals("3", text(sr, R.id.tv_number_report));
        // The average of 88 over three scores with 十 at 64 means the two 一 scores sum to 200: (100
        // + 100 + 64) / 3 = 88.
        assertEquals("平均得分88分", text(sr, R.id.tv_average_fs));
        // Yesterday and today give 2 days in all and 2 in a row.
        assertTrue(text(sr, R.id.tv_tip).startsWith("你已累计练习 2 天，连续练习 2 天"));
        assertEquals(View.VISIBLE, sr.findViewById(R.id.rv_line_view).getVisibility());
        assertEquals(View.VISIBLE, sr.findViewById(R.id.study_SpreadView).getVisibility());
        assertEquals(1, count(sr, R.id.rvView));
        assertEquals("一", text(sr, R.id.tv_good));
        assertEquals("十", text(sr, R.id.tv_poor));
        assertEquals(1, count(sr, R.id.rv_store_view));
        Steps.tap(((RecyclerView) sr.findViewById(R.id.rv_store_view)).getChildAt(0));
        // The one letter to strengthen is 十. Tapping it opens writing for letter 102 with isStreng
        // set.
        assertTrue(shadowOf(sr).peekNextStartedActivity().getBooleanExtra("isStreng", false));
        assertEquals(102, Steps.open(sr, WritingActivity.class).getIntent().getIntExtra("letter_id", 0));

        Steps.tap(sr.findViewById(R.id.tv_date));
        Dialog d = ((DialogFragment) sr.getSupportFragmentManager().findFragmentByTag("StudyReportDataSelectDialog")).getDialog();
        LocalDate today = LocalDate.now();
        // The dialog may open on another month, so it is moved to the current one when its header
        // differs.
        if (!text(d, R.id.tv_month).equals(today.getYear() + "年" + today.getMonthValue() + "月")) Steps.tap(d.findViewById(R.id.tv_next));
        RecyclerView days = d.findViewById(R.id.rv_days);
        // The day grid starts on Sunday. getValue gives Monday 1 to Sunday 7, and % 7 turns Sunday
        // into 0. For example, a month starting on Wednesday (3) puts day 15 at cell 3 + 14 = 17.
        Steps.tap(days.getChildAt(today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1));
        Steps.tap(d.findViewById(R.id.tv_confirm));
        // Today alone holds 2 practices. Waiting for that count shows the new range has loaded.
        Tries.idleUntil(() -> text(sr, R.id.tv_number_report).equals("2"));
        String day = String.format("%02d月%02d日", today.getMonthValue(), today.getDayOfMonth());
        assertEquals(day + "-" + day, text(sr, R.id.tv_date));
        // Today only: (100 + 64) / 2 = 82.
        assertEquals("平均得分82分", text(sr, R.id.tv_average_fs));
        // A single day has no trend line to draw.
        assertEquals(View.GONE, sr.findViewById(R.id.rv_line_view).getVisibility());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void shareSavesThePicture() throws Exception {
        StudyReportActivity sr = report(true);
        Steps.tap(sr.findViewById(R.id.tv_share));
        // Storage permissions are granted after tapping share and before the share screen opens
        // and saves the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportShareActivity rs = Steps.open(sr, ReportShareActivity.class);
        assertTrue(Steps.text(rs), Steps.text(rs).contains("共练习2个字|平均 88分|小花2朵|奖状2张|"));
        File dir = rs.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Saving is started by the button's text, "保存图片", and confirmed in the dialog it opens.
        Steps.tap(rs.getWindow().getDecorView(), "保存图片");
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // The picture lands in the app's external Pictures folder. Its width must match the
        // screen's decor view, so the whole view was captured.
        Tries.idleUntil(() -> dir.list().length > 0);
        assertEquals(rs.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(dir.listFiles()[0].getPath()).getWidth());
        LoginJobsTest.installWechat();
        Steps.tap(rs.getWindow().getDecorView(), "朋友圈");
        // The request is rebuilt from what LoginJobsTest.sentToWechat returns. Its scene and image
        // path can then be checked.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(LoginJobsTest.sentToWechat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertTrue(new File(((WXImageObject) sent.message.mediaObject).imagePath).exists());
    }

    @Test
    public void nothingPractisedNothingToShare() throws Exception {
        StudyReportActivity sr = report(false);
        assertEquals("0", text(sr, R.id.tv_number_report));
        assertEquals(View.VISIBLE, sr.findViewById(R.id.lv_not_data).getVisibility());
        Steps.tap(sr.findViewById(R.id.tv_share));
        // With no data in the range, share only shows a toast and starts no screen.
        assertEquals("您所选择的时间范围内没有可分享的数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sr).getNextStartedActivity());
    }
}
