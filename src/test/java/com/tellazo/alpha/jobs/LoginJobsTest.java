package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.login.BindPhoneActivity;
import com.tellazo.alpha.activity.login.ConsummateInformationActivity;
import com.tellazo.alpha.activity.login.ForgetPasswordActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.utils.OnCLickUtils;
import com.tellazo.alpha.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in (SMS code, password, WeChat), forgotten password and completing the profile after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final String PHONE = Tries.PHONE;

    /** The login screen of the try; destroyed after it, which ends its code-resend countdown (an Rx timer). */
    static ActivityController<LoginActivity> loginScreen;

    @After
    public void tearDown() {
        if (loginScreen != null) loginScreen.destroy();
        loginScreen = null;
        Tries.stopServer();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps as a user who waits between taps (the app ignores a second tap within 500 ms of real time). */
    static void click(View v) {
        try {
            java.lang.reflect.Field last = OnCLickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static LoginActivity login() {
        MMKVManager.setPolicyDialogShown(true);
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        return loginScreen.get();
    }

    /** Switches to SMS login, has the code sent and types it (the stand-in tells the try the code). */
    static void smsCode(LoginActivity a, String phone) {
        click(a, R.id.tv_sms_login);
        type(a, R.id.ed_phone, phone);
        click(a, R.id.tv_send_code);
        Tries.idleUntil(() -> ((TextView) a.findViewById(R.id.tv_send_code)).getText().toString().startsWith("("));
        type(a, R.id.ed_code, Tries.server.lastSmsCode(phone));
        ((CheckBox) a.findViewById(R.id.rb_agreement)).setChecked(true);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static final String EXPIRED = "您当前的授权已经到期，请联系服务商为您延期！";

    /** Waits for a dialog with this message and returns it. */
    static Dialog dialog(String message) {
        Tries.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && message.equals(text(ShadowDialog.getLatestDialog(), R.id.tvMessage)));
        assertEquals(message, text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        return ShadowDialog.getLatestDialog();
    }

    /** J03: SMS login with the shipped data: the stand-in answers expire 0, the notice shows and login stops there. */
    @Test
    public void smsLoginStopsAtExpiryNotice() throws Exception {
        Tries.startServer(false);
        LoginActivity a = login();
        smsCode(a, PHONE);
        click(a, R.id.tv_login);
        Dialog notice = dialog(EXPIRED);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(MMKVManager.isLogin());
        click(notice.findViewById(R.id.iv_close));
        assertFalse(notice.isShowing());
    }

    /** J03: empty fields send nothing; a wrong SMS code is refused by the stand-in. */
    @Test
    public void emptyFieldsAndWrongCodeRefused() throws Exception {
        Tries.startServer(false);
        LoginActivity a = login();
        ((CheckBox) a.findViewById(R.id.rb_agreement)).setChecked(true);
        click(a, R.id.tv_login);
        type(a, R.id.ed_phone, PHONE);
        click(a, R.id.tv_login);
        assertNull(ShadowDialog.getLatestDialog());
        smsCode(a, PHONE);
        type(a, R.id.ed_code, "000000".equals(Tries.server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(a, R.id.tv_login);
        Tries.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MMKVManager.isLogin());
    }

    /** J03: "用户不存在" offers registration, which switches to SMS login. */
    @Test
    public void unknownUserOffersRegistration() throws Exception {
        Tries.startServer(false);
        LoginActivity a = login();
        ((CheckBox) a.findViewById(R.id.rb_agreement)).setChecked(true);
        passwordLogin(a, "secret1");
        Dialog d = dialog("该账号尚未注册，是否立即注册？");
        click(d.findViewById(R.id.tvConfirm));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_send_code).getVisibility());
        assertEquals("请输入验证码", ((EditText) a.findViewById(R.id.ed_code)).getHint().toString());
    }

    /** The login screen, in password mode, of a phone whose account a first (expired) SMS login created. */
    static LoginActivity expiredAccount() {
        LoginActivity a = login();
        smsCode(a, PHONE);
        click(a, R.id.tv_login);
        dialog(EXPIRED).dismiss();
        click(a, R.id.tv_account_login);
        return a;
    }

    static void passwordLogin(LoginActivity a, String pwd) {
        type(a, R.id.ed_phone, PHONE);
        type(a, R.id.ed_code, pwd);
        click(a, R.id.tv_login);
    }

    /** Fills the forgot/set-password page with the SMS code and the new password and hands the result to login. */
    static void setPassword(LoginActivity a, Intent page, String pwd) {
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class, page).setup().get();
        type(f, R.id.ed_phone, PHONE);
        click(f, R.id.tv_send_code);
        Tries.idleUntil(() -> Tries.server.lastSmsCode(PHONE) != null);
        type(f, R.id.ed_code, Tries.server.lastSmsCode(PHONE));
        type(f, R.id.ed_pwd, pwd);
        type(f, R.id.ed_pwd_again, pwd + "x");
        click(f, R.id.tv_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(f, R.id.ed_pwd_again, pwd);
        click(f, R.id.tv_confirm);
        Tries.idleUntil(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        shadowOf(a).receiveResult(page, Activity.RESULT_OK, shadowOf(f).getResultIntent());
    }

    /**
     * J03 + J05: an account with no password gets "未设置密码" and the set-password page; the password set there
     * logs in again, which the stand-in answers with expire 0, so the notice shows and nothing is stored.
     */
    @Test
    public void noPasswordLeadsToSetPassword() throws Exception {
        Tries.startServer(false);
        LoginActivity a = expiredAccount();
        passwordLogin(a, "secret1");
        click(dialog("您还没有设置密码哦！设置密码后可直接使用密码登录").findViewById(R.id.tvConfirm));
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(1, set.getIntExtra("type", 0));
        assertEquals(PHONE, set.getStringExtra("mobile"));
        setPassword(a, set, "secret1");
        dialog(EXPIRED);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(MMKVManager.isLogin());
    }

    /** J03: licensed, no password: the SMS login asks to set one; with 不再提示 ticked the next login that day goes Home. */
    @Test
    public void setPasswordPromptTickedAway() throws Exception {
        Tries.startServer(true);
        LoginActivity a = login();
        smsCode(a, PHONE);
        click(a, R.id.tv_login);
        Dialog prompt = dialog("您还没有设置密码哦！设置密码后可直接使用密码登录");
        ((CheckBox) prompt.findViewById(R.id.cb_select)).setChecked(true);
        click(prompt.findViewById(R.id.iv_close));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loginScreen.destroy();
        LoginActivity again = login();
        smsCode(again, PHONE);
        click(again, R.id.tv_login);
        Tries.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J05 + J03: forgot password from the login screen, back in SMS mode; the new password logs in up to the notice. */
    @Test
    public void forgotPassword() throws Exception {
        Tries.startServer(false);
        LoginActivity a = expiredAccount();
        click(a, R.id.tv_forget_password);
        Intent forget = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        setPassword(a, forget, "secret2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_send_code).getVisibility());
        click(a, R.id.tv_account_login);
        passwordLogin(a, "secret2");
        dialog(EXPIRED);
    }

    /** J04: WeChat login needs the agreement, then with no WeChat app the code's own notice shows. */
    @Test
    public void wechatLoginWithoutWechat() throws Exception {
        Tries.startServer(false);
        LoginActivity a = login();
        click(a, R.id.iv_wx_login);
        assertEquals("请先勾选同意再登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.rb_agreement)).setChecked(true);
        click(a, R.id.iv_wx_login);
        assertEquals("当前设备没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** WeChat's app on the device (a package com.tencent.mm). */
    static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** What the WeChat SDK's send handed to WeChat's app. */
    static Bundle sentToWechat() {
        Application app = RuntimeEnvironment.getApplication();
        Tries.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** Plays WeChat: takes the app's auth request and answers it with this WeChat user's code, as WeChat's app does. */
    static void wechatAnswers(LoginActivity a, String code) {
        Application app = RuntimeEnvironment.getApplication();
        ((CheckBox) a.findViewById(R.id.rb_agreement)).setChecked(true);
        click(a, R.id.iv_wx_login);
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWechat()).scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = app.getPackageName();
        reply.targetClassName = WXEntryActivity.class.getName();
        reply.content = "weixin://sendresp";
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, reply);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
    }

    /**
     * J04 from the launcher, WeChat installed: the auth request goes out, WeChat's reply reaches WXEntryActivity, the new
     * WeChat user binds a phone with its SMS code and, licensed, reaches Home; after logout the same WeChat goes straight on.
     */
    @Test
    public void wechatLoginBindsPhone() throws Exception {
        Tries.startServer(true);
        installWechat();
        MMKVManager.setPolicyDialogShown(true);
        LoginActivity a = StartJobsTest.open(LoginActivity.class, StartJobsTest.splash());
        wechatAnswers(a, "user1");
        Tries.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("微信user1", page.getStringExtra("name"));
        BindPhoneActivity bind = StartJobsTest.open(BindPhoneActivity.class, page);
        type(bind, R.id.ed_phone, PHONE);
        click(bind, R.id.tv_send_code);
        Tries.idleUntil(() -> Tries.server.lastSmsCode(PHONE) != null);
        type(bind, R.id.ed_code, Tries.server.lastSmsCode(PHONE));
        click(bind, R.id.tv_bind);
        Tries.idleUntil(bind::isFinishing);
        shadowOf(a).receiveResult(page, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MMKVManager.isLogin());

        PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(p, R.id.tv_exit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        LoginActivity again = StartJobsTest.open(LoginActivity.class, shadowOf(p).getNextStartedActivity());
        wechatAnswers(again, "user1");
        Tries.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J07: licensed but incomplete: SMS login opens the profile page; name, sex, age, grade complete it -> Home. */
    @Test
    public void completeProfileAfterLogin() throws Exception {
        Tries.startServer(Tries.licensedData(user -> user.addProperty("is_complete_info", 0)));
        LoginActivity a = login();
        smsCode(a, PHONE);
        click(a, R.id.tv_login);
        Tries.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("完善信息", next.getStringExtra("title"));
        ConsummateInformationActivity c = StartJobsTest.open(ConsummateInformationActivity.class, next);
        Tries.idleUntil(() -> !c.loadIsShow());
        assertEquals(View.GONE, c.findViewById(R.id.lv_num).getVisibility());
        type(c, R.id.ed_name, "小明");
        click(c, R.id.rb_man);
        click(c, R.id.lv_age);
        Dialog age = ShadowDialog.getLatestDialog();
        click(age.findViewById(R.id.tvConfirm));
        click(c, R.id.lv_state);
        Dialog grade = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView grades = grade.findViewById(R.id.rv_studio_level);
        grades.measure(0, 0);
        grades.layout(0, 0, 1000, 1000);
        click(grades.getChildAt(1));
        assertEquals("二年级", ((TextView) c.findViewById(R.id.ed_state)).getText().toString());
        assertFalse(((TextView) c.findViewById(R.id.tv_post)).getText().toString().isEmpty());
        click(c, R.id.tv_post);
        Tries.idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小明", MMKVManager.getUser().getNickname());
        assertEquals(1, MMKVManager.getUser().getIs_complete_info());
        assertEquals("二年级", MMKVManager.getUser().getGrade_name());
    }

    /** J07: a user not yet activated must give an activation code; the stand-in refuses it and the page says so. */
    @Test
    public void activationCodeRefused() throws Exception {
        Tries.startServer(Tries.licensedData(user -> {
            user.addProperty("is_complete_info", 0);
            user.addProperty("is_activation", 0);
        }));
        LoginActivity a = login();
        smsCode(a, PHONE);
        click(a, R.id.tv_login);
        Tries.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        ConsummateInformationActivity c = StartJobsTest.open(ConsummateInformationActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, c.findViewById(R.id.lv_num).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.lv_age).getVisibility());
        type(c, R.id.ed_name, "小明");
        click(c, R.id.rb_girl);
        click(c, R.id.tv_post);
        assertEquals("请填写激活码", ShadowToast.getTextOfLatestToast());
        type(c, R.id.ed_num, "ABC123");
        click(c, R.id.tv_post);
        Tries.idleUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(0, MMKVManager.getUser().getIs_complete_info());
    }
}
