/*
 * Tests teacher mode against a server whose user data sets saleChannel.id to 9. Two pupils log in
 * by SMS through LoginController and practise characters with RecordJobsTest.practise. The stored
 * test user then opens Home, the teacher entry and channel 9 to reach UserActivity's pupil list.
 * From there the first test searches by phone and opens that pupil's practice records and one
 * record's writing page. The second test checks that a short phone number is refused and that an
 * empty page number is ignored.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.SpActivity;
import com.tellazo.alpha.activity.UserActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.contor.login.LoginController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J36 teacher mode: pupils of a sale channel from the management service, search by phone, a pupil's records. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {
    /**
     * Both numbers have eleven digits, which the phone search requires.
     */
    private static final String PUPIL = "13900000001", OTHER = "13900000002";

    @Before
    public void setUp() throws Exception {
        Tries.startServer(RecordJobsTest.data(u -> u.getAsJsonObject("saleChannel").addProperty("id", 9)));
    }

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    static void login(String phone) {
        LoginController login = new LoginController();
        // The code has to be sent first: login uses the code the server recorded for that phone.
        Tries.await(login.sendMsg(phone, true));
        Tries.await(login.login(phone, Tries.server.lastSmsCode(phone), true));
    }

    /** Home -> 教师测试 -> channel 9, the pupils listed. */
    static UserActivity pupils() throws Exception {
        HomeActivity home = Steps.open(Robolectric.buildActivity(SpActivity.class).setup().get(), HomeActivity.class);
        Steps.tap(home.getWindow().getDecorView(), "教师测试");
        Steps.tap(home.getWindow().getDecorView(), "渠道9");
        UserActivity ua = Steps.open(home, UserActivity.class);
        // The list loads asynchronously; the page indicator shows once it has arrived.
        Tries.idleUntil(() -> Steps.text(ua).contains("第1/1页"));
        return ua;
    }

    @Test
    public void teacherBrowsesPupilsOfAChannel() throws Exception {
        // Each practise call follows a login as that pupil, so PUPIL gets two records and OTHER
        // one. storeLoggedInUser then puts the test user back for the screens.
        login(PUPIL);
        RecordJobsTest.practise("一", 101, 1);
        RecordJobsTest.practise("十", 102, 1);
        login(OTHER);
        RecordJobsTest.practise("一", 101, 1);
        Tries.storeLoggedInUser();
        UserActivity ua = pupils();
        RecyclerView rv = ua.findViewById(R.id.user_recycle);
        // All three users are numbered 1 to 3 in this order on a single page.
        assertTrue(Steps.text(ua), Steps.text(ua).contains(PUPIL + "||编号 ：1|" + OTHER + "||编号 ：2|" + Tries.PHONE + "||编号 ：3|第1/1页|"));

        ((TextView) ua.findViewById(R.id.user_edit)).setText(PUPIL);
        Steps.tap(ua.findViewById(R.id.user_search));
        // The test waits for both the adapter count and the laid-out children, since getChildAt(0)
        // needs a bound row.
        Tries.idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertTrue(Steps.text(rv).startsWith(PUPIL));
        Steps.tap(rv.getChildAt(0));
        PracticeRecordActivity pr = Steps.open(ua, PracticeRecordActivity.class);
        RecyclerView records = pr.findViewById(R.id.rv_data);
        // Only PUPIL's two practices are listed, with 一 first.
        Tries.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(2, records.getAdapter().getItemCount());
        assertTrue(Steps.text(records), Steps.text(records).startsWith("一|已完成|书写入门|"));
        Steps.tap(records.getChildAt(0).findViewById(R.id.m_shadow_layout));
        assertTrue(Steps.text(Steps.open(pr, WritingActivity.class)).contains("|一|独体字|"));
        pr.<android.widget.EditText>findViewById(R.id.ed_font).setText("一");
        Steps.tap(pr.findViewById(R.id.tv_search)); // a search in a pupil's records runs
        // loadIsShow stays true while the search runs; once it turns false, the search has
        // finished.
        Tries.idleUntil(() -> !pr.loadIsShow());
        assertFalse(pr.loadIsShow());
    }

    /** A short phone number is refused; an empty page number leaves the page as it is. */
    @Test
    public void phoneSearchWantsElevenDigitsAndPagingANumber() throws Exception {
        Tries.storeLoggedInUser();
        UserActivity ua = pupils();
        ((TextView) ua.findViewById(R.id.user_edit)).setText("1390000");
        Steps.tap(ua.findViewById(R.id.user_search));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) ua.findViewById(R.id.user_recycle)).getAdapter().getItemCount());
        ((TextView) ua.findViewById(R.id.page_edit)).setText("");
        // An empty page field leaves the indicator at page 1 of 1.
        Steps.tap(ua.findViewById(R.id.page_bt));
        assertTrue(Steps.text(ua).contains("第1/1页"));
    }
}
