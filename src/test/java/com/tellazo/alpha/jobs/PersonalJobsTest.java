/*
 * Exercises the personal-centre screens under Robolectric against a test server. Most tests call
 * loggedIn, which starts the server with a licensed user 小明 and stores that user as logged in.
 * Each test then builds a screen and follows its navigation with next, which opens the activity
 * the previous screen started. Some tests rewrite the licensed data file before starting the
 * server, to add an app version or activations. click and type come from LoginJobsTest, where
 * click resets the app's double-tap guard before each tap.
 */
package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.LoginJobsTest.click;
import static com.tellazo.alpha.jobs.LoginJobsTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.agreement.UserAgreementActivity;
import com.tellazo.alpha.activity.login.ConsummateInformationActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.activity.me.ContactMeActivity;
import com.tellazo.alpha.activity.personal.AccountAndSafetyActivity;
import com.tellazo.alpha.activity.personal.NetworkCheckActivity;
import com.tellazo.alpha.activity.personal.PaintListActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.activity.personal.PictureSelectActivity;
import com.tellazo.alpha.activity.personal.SettingActivity;
import com.tellazo.alpha.activity.personal.StudyReportActivity;
import com.tellazo.alpha.activity.personal.UserCodeActivity;
import com.tellazo.alpha.activity.personal.WriteOutActivity;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.stage.activity.StageSelfTestReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Personal centre, profile editing, logout, settings and the screens behind them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Only the server is stopped; the activities the tests built are not destroyed here.
     */
    @After
    public void tearDown() {
        Tries.stopServer();
    }

    /** Licensed user 小明 (9, with a service phone), logged in. */
    static void loggedIn() throws Exception {
        // licensedData applies the customiser to the user's JSON. The age of 9 is what the age
        // wheel later shows, and the channel phone is what contactService expects.
        Tries.startServer(Tries.licensedData(user -> {
            user.addProperty("nickname", "小明");
            user.addProperty("age", 9);
            user.getAsJsonObject("saleChannel").addProperty("phone", "4000000000");
        }));
        // Stores the user as logged in, so screens open without going through login.
        Tries.storeLoggedInUser();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call on the same activity
     * yields the next one started.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return StartJobsTest.open(cls, shadowOf(from).getNextStartedActivity());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the latest toast, so a matching toast that a later one replaced does not count.
     */
    static void toast(String message) {
        Tries.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the latest dialog ShadowDialog recorded, which may already be dismissed, or null if
     * none was shown.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a new settings screen on every call.
     */
    static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** J24: the card shows the stored user and the counts; each entry opens its screen. */
    @Test
    public void personalCentre() throws Exception {
        loggedIn();
        PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The counts arrive from the server after setup, so the test waits until the field is
        // filled.
        Tries.idleUntil(() -> !text(p, R.id.tv_test_number).isEmpty());
        assertEquals("小明", text(p, R.id.tv_user_name));
        assertEquals("0", text(p, R.id.tv_test_number));
        assertEquals("练字记录", text(p, R.id.m_record_title));
        // Each pair holds a view id and the screen its tap must start. Since next consumes each
        // intent, every check sees only its own tap.
        Object[][] entries = {{R.id.tv_edit, ConsummateInformationActivity.class}, {R.id.lv_record, PracticeRecordActivity.class},
                {R.id.lv_studio_report, StudyReportActivity.class}, {R.id.lv_paint, PaintListActivity.class},
                {R.id.lv_test, StageSelfTestReportActivity.class}, {R.id.tv_setting, SettingActivity.class}};
        for (Object[] e : entries) {
            click(p, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        }
        click(p, R.id.ll_star);
        assertEquals("0", ((TextView) dialog().findViewById(R.id.tv_stars_number)).getText().toString());
    }

    /** J25: log out from the personal centre clears the session and opens Login. */
    @Test
    public void logout() throws Exception {
        loggedIn();
        PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(p, R.id.tv_exit);
        // Logout asks first; the session is cleared only after tvConfirm.
        assertEquals("确定要退出当前账号吗？", ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString());
        click(dialog().findViewById(R.id.tvConfirm));
        assertFalse(MMKVManager.isLogin());
        assertNull(MMKVManager.getUser());
        // Logout starts Login and finishes the personal centre.
        next(p, LoginActivity.class);
        assertTrue(p.isFinishing());
    }

    /** J07: edit the profile from the personal centre; a built-in avatar is picked and uploaded, then saved. */
    @Test
    public void editProfileWithAvatar() throws Exception {
        loggedIn();
        PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(p, R.id.tv_edit);
        ConsummateInformationActivity edit = next(p, ConsummateInformationActivity.class);
        assertEquals("编辑资料", text(edit, R.id.tv_back_label));
        assertEquals("小明", text(edit, R.id.ed_name));
        // Tapping the avatar finishes the edit page and opens the picker. The picker then starts a
        // new edit page, so the test continues on "again".
        click(edit, R.id.ll_avatar);
        assertTrue(edit.isFinishing());
        PictureSelectActivity pick = next(edit, PictureSelectActivity.class);
        click(((ViewGroup) pick.findViewById(R.id.gl_picture)).getChildAt(2));
        Intent back = shadowOf(pick).getNextStartedActivity();
        // The child at index 2 of the grid reports itself as number 3.
        assertEquals(3, back.getIntExtra("number", 0));
        ConsummateInformationActivity again = StartJobsTest.open(ConsummateInformationActivity.class, back);
        // the age wheel takes its selection from the age list, which comes with its own request
        Tries.idleUntil(() -> !again.loadIsShow() && !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(again, "ageList")).isEmpty());
        click(again, R.id.lv_age);
        click(dialog().findViewById(R.id.tvConfirm));
        // The wheel confirms the stored age of 9 unchanged.
        assertEquals("9周岁", text(again, R.id.ed_age));
        type(again, R.id.ed_name, "小红");
        assertEquals("保存", text(again, R.id.tv_post));
        click(again, R.id.tv_post);
        toast("保存成功");
        Tries.idleUntil(again::isFinishing);
        assertEquals("小红", MMKVManager.getUser().getNickname());
        assertTrue(MMKVManager.getUser().getAvatar().contains("picture_three.png"));
    }

    /** J38: the data's newest version is newer than the app's: 检查更新 offers it, downloads it and hands it to the installer. */
    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        // licensedData returns the data file's path, which is rewritten here before the server
        // starts.
        Path data = Tries.licensedData(user -> { });
        JsonObject c = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        c.add("appVersion", JsonParser.parseString("{version: '1.0.1', state: 2, url: 'files/app.apk', log: '修复已知问题'}"));
        // A small file is served as the apk for the download.
        c.getAsJsonObject("files").addProperty("app.apk", "base64:UEsDBA==");
        Files.writeString(data, c.toString());
        Tries.startServer(data);
        Tries.storeLoggedInUser();
        SettingActivity s = settings();
        click(s, R.id.sl_check_update);
        Tries.idleUntil(() -> dialog() != null);
        assertEquals("发现新版本v1.0.1", ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());
        click(dialog().findViewById(R.id.tvConfirm));
        // The download runs in the background, so the test waits for the installer intent.
        Tries.idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over through the app's file provider, not as a plain file path.
        assertEquals("content://com.tellazo.alpha.fileprovider/download/app.apk", install.getDataString());
    }

    /** J38 + J26: settings -> account and safety -> close the account with an SMS code and two confirmations. */
    @Test
    public void closeAccount() throws Exception {
        loggedIn();
        SettingActivity s = settings();
        click(s, R.id.sl_account_safety);
        AccountAndSafetyActivity safety = next(s, AccountAndSafetyActivity.class);
        click(safety, R.id.lv_write_out);
        WriteOutActivity w = next(safety, WriteOutActivity.class);
        // The screen masks the middle five digits of the phone number.
        assertEquals("将注销账号138*****001，请谨慎操作", text(w, R.id.tv_tip));
        click(w, R.id.tv_next);
        // Without the risk box ticked, the next button refuses with a toast.
        assertEquals("请清楚风险并勾选上方按钮再进行下一步", ShadowToast.getTextOfLatestToast());
        click(w, R.id.ll_check);
        click(w, R.id.tv_next);
        Dialog sms = dialog();
        click(sms.findViewById(R.id.tv_send_code));
        Tries.idleUntil(() -> Tries.server.lastSmsCode(Tries.PHONE) != null);
        ((TextView) sms.findViewById(R.id.ed_code)).setText(Tries.server.lastSmsCode(Tries.PHONE));
        // tvCancel is the button that moves on in this dialog; the final confirmation then sits on
        // tvCancle.
        click(sms.findViewById(R.id.tvCancel));
        Dialog sure = dialog();
        assertEquals("确定注销", ((TextView) sure.findViewById(R.id.tvCancle)).getText().toString());
        click(sure.findViewById(R.id.tvCancle));
        toast("账号已注销");
        assertFalse(MMKVManager.isLogin());
        assertNull(MMKVManager.getUser());
        next(w, LoginActivity.class);
    }

    /** J27: account and safety -> the validity of each activated category, tapping a row lists its courses. */
    @Test
    public void userCodeList() throws Exception {
        Path data = Tries.licensedData(user -> { });
        // The file is read and written as UTF-8 explicitly, since the data holds Chinese text.
        JsonObject c = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        c.getAsJsonObject("account").add("activations", JsonParser.parseString("[{category_name:'书写入门',activate_time_text:'2024-01-01',"
                + "end_time_text:'2025-01-01',child:[{course_name:'第一课',activate_time_text:'2024-01-01',end_time_text:'2025-01-01'}]}]"));
        Files.write(data, c.toString().getBytes(StandardCharsets.UTF_8));
        Tries.startServer(data);
        Tries.storeLoggedInUser();
        AccountAndSafetyActivity safety = Robolectric.buildActivity(AccountAndSafetyActivity.class).setup().get();
        click(safety, R.id.lv_user_code);
        UserCodeActivity u = next(safety, UserCodeActivity.class);
        // This screen masks the phone number differently from the close-account page, with four
        // stars.
        assertTrue(text(u, R.id.name_tv).contains("138****0001"));
        ViewGroup names = u.findViewById(R.id.name_ll);
        Tries.idleUntil(() -> names.getChildCount() > 0);
        assertEquals("书写入门", ((TextView) names.getChildAt(0)).getText().toString());
        assertEquals("2025-01-01", ((TextView) ((ViewGroup) u.findViewById(R.id.date_end_ll)).getChildAt(0)).getText().toString());
        // In name_ll, a category's title is followed by its course container, which stays hidden
        // until the title is tapped.
        ViewGroup courses = (ViewGroup) names.getChildAt(1);
        assertEquals(View.GONE, courses.getVisibility());
        click(names.getChildAt(0));
        assertEquals(View.VISIBLE, courses.getVisibility());
        assertEquals("第一课", ((TextView) courses.getChildAt(0)).getText().toString());
    }

    /** J38 + J28: settings -> network check runs its six checks against the stand-in and gives a summary. */
    @Test
    public void networkCheck() throws Exception {
        loggedIn();
        SettingActivity s = settings();
        click(s, R.id.sl_network_check);
        NetworkCheckActivity n = next(s, NetworkCheckActivity.class);
        // The checks run off the main thread. Each round advances the main looper by 300 ms and
        // sleeps 20 ms in real time, for at most 300 rounds, which is about 90 s of looper time.
        for (int i = 0; i < 300 && n.findViewById(R.id.network_tv16).getVisibility() != View.VISIBLE; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertEquals("恭喜！网络检测全部通过！您的网络可以正常使用AI智能练字！", text(n, R.id.network_tv16));
        // The last single check line ends with its result.
        assertTrue(text(n, R.id.network_tv15).endsWith("--SUCCESS"));
    }

    /** J29: contact customer service shows the channel's phone, dials it and opens the agreement. */
    @Test
    public void contactService() throws Exception {
        loggedIn();
        ContactMeActivity c = Robolectric.buildActivity(ContactMeActivity.class).setup().get();
        Tries.idleUntil(() -> !text(c, R.id.tv_phone).isEmpty());
        assertEquals("4000000000", text(c, R.id.tv_phone));
        // Dialling opens the dialer with the number rather than placing the call.
        click(c, R.id.lv_left);
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(c, R.id.lv_agreement);
        assertEquals(0, next(c, UserAgreementActivity.class).getIntent().getIntExtra("type", -1));
    }

    /** J37: a pen the app has connected is listed under my pens and can be unbound. */
    @Test
    public void myPens() throws Exception {
        loggedIn();
        // The connection record is written straight through the controller, so the list has one
        // pen without any Bluetooth.
        Tries.await(new PublicControll().writeConnectRecord("AA:BB:CC:DD:EE:FF"));
        PaintListActivity list = Robolectric.buildActivity(PaintListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_paint);
        Tries.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // A RecyclerView without measure and layout creates no child views to find.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("AA:BB:CC:DD:EE:FF", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_mac)).getText().toString());
        click(rv.getChildAt(0).findViewById(R.id.tv_delete));
        click(dialog().findViewById(R.id.tvConfirm));
        toast("解绑成功");
        // Unbinding reloads the list from the server, so the test waits for it to empty.
        Tries.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** J38: settings: update check, connect-hint switch, cache, log upload, logout. */
    @Test
    public void settingsPage() throws Exception {
        loggedIn();
        Steps.home("书写入门"); // Home writes to the app's log
        SettingActivity s = settings();
        assertEquals("设置", text(s, R.id.tv_title));
        click(s, R.id.sl_check_update);
        toast("已是最新版本");
        // The switch's starting state comes from stored settings; the tap must flip both the view
        // and the stored value.
        boolean hint = s.findViewById(R.id.iv_switch).isSelected();
        click(s, R.id.sl_notice);
        assertEquals(!hint, s.findViewById(R.id.iv_switch).isSelected());
        assertEquals(!hint, MMKVManager.isDialogConnectHint());
        click(s, R.id.sl_clear_cache);
        toast("清除成功");
        click(s, R.id.sl_log_upload);
        toast("上传成功"); // the app's log files
        // Logout from settings asks the same confirmation and also ends on Login.
        click(s, R.id.sl_logout);
        click(dialog().findViewById(R.id.tvConfirm));
        assertFalse(MMKVManager.isLogin());
        next(s, LoginActivity.class);
    }
}
