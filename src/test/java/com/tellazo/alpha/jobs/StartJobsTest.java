/*
 * Checks where the app goes on launch and its first-run consent. splash() builds SpActivity, waits
 * until it starts a screen, and returns that intent; open() then asserts the intent's target
 * before building it. Each test sets up the server through Tries (a flag, or edited licensed data)
 * and may store a logged-in user first. It then follows the splash to Login or Home, steps through
 * the consent dialog and checks MMKVManager's stored flag, or uses the login screen's version
 * switch. The server is stopped after every test.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.SpActivity;
import com.tellazo.alpha.activity.agreement.UserAgreementActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.ActivityLoginBindingImpl;
import com.tellazo.alpha.net.HTTPUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Start, splash routing, first-run consent and the hidden server switch. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void tearDown() {
        Tries.stopServer();
    }

    /** Starts the splash screen and returns the screen it opens. */
    static Intent splash() {
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        // The splash starts its next screen after work that runs on the loopers, so the test
        // waits. peek leaves the intent in place and getNext then takes it.
        Tries.idleUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        return shadowOf(sp).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Asserting the class name first gives a clear failure when the splash routed elsewhere,
        // rather than building the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** J01: no stored user -> Login; a stored logged-in user -> Home with the server's tiles. */
    @Test
    public void startOpensLoginThenHome() throws Exception {
        Tries.startServer(true);
        // No user is stored yet, so the splash's first target is Login.
        LoginActivity login = open(LoginActivity.class, splash());
        // R1: the data-bound layout inflates through DataBindingUtil and gets its generated BindingImpl
        assertTrue(DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0))
                instanceof ActivityLoginBindingImpl);
        Tries.storeLoggedInUser();
        // A second splash, after a logged-in user is stored, routes to Home instead.
        Intent next = splash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = screen.get();
        RecyclerView tiles = home.findViewById(R.id.rv_column);
        // Tiles come from the server, so the test waits until more than two arrive. The explicit
        // measure and layout in a 1000 x 3000 box make the list create child views for
        // getChildAt(0).
        Tries.idleUntil(() -> tiles.getAdapter().getItemCount() > 2);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 3000);
        assertEquals("书写入门", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        assertFalse(home.isFinishing());
        screen.destroy();   // ends Home's timers
    }

    /** J01: a stored user whose profile is incomplete goes to Login. */
    @Test
    public void incompleteProfileGoesToLogin() throws Exception {
        // The stored user's profile carries is_complete_info 0.
        Tries.startServer(Tries.licensedData(user -> user.addProperty("is_complete_info", 0)));
        Tries.storeLoggedInUser();
        // The login flag is set, yet the splash still chooses Login, so routing also depends on
        // the profile's completeness.
        assertTrue(MMKVManager.isLogin());
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    /** J02: the consent dialog on first run, refused once, its links, then agreed; the agreement page. */
    @Test
    public void firstRunConsentAndAgreement() throws Exception {
        Tries.startServer(false);
        LoginActivity login = open(LoginActivity.class, splash());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView refuse = consent.findViewById(R.id.tvCancle1);
        assertEquals("不同意", refuse.getText().toString());
        // The first refusal keeps the dialog open and relabels the button; agreeing then sets the
        // stored flag and leaves Login running.
        refuse.performClick();
        assertEquals("不同意并退出", refuse.getText().toString());
        consent.findViewById(R.id.tvConfirm).performClick();
        assertTrue(MMKVManager.isPolicyDialogShown());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_private_rule).performClick();
        // The privacy link starts the agreement screen with type 1, and the title and page content
        // then read as the privacy policy.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("type", -1));
        UserAgreementActivity agreement = open(UserAgreementActivity.class, page);
        // The page content arrives asynchronously; the test waits until the WebView has been given
        // data.
        Tries.idleUntil(() -> shadowOf(agreement.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        assertEquals("隐私政策", agreement.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertTrue(shadowOf(agreement.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    /** J02: refusing twice closes the app's login screen without consent. */
    @Test
    public void refusingTwiceCloses() throws Exception {
        Tries.startServer(false);
        LoginActivity login = open(LoginActivity.class, splash());
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tvCancle1).performClick();
        // A second tap on the relabelled button finishes Login and leaves consent unrecorded.
        consent.findViewById(R.id.tvCancle1).performClick();
        assertTrue(login.isFinishing());
        assertFalse(MMKVManager.isPolicyDialogShown());
    }

    /** J06: the hidden switch stores the server id, restarts, and requests then go to that server. */
    @Test
    public void serverSwitch() throws Exception {
        // The consent flag is set before Login is built, and no server is started in this test.
        MMKVManager.setPolicyDialogShown(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView pre = login.findViewById(R.id.version_select_tv1);
        assertFalse(pre.getText().toString().isEmpty());
        // The switch kills the process, starts SpActivity from the application, stores server id 1
        // and makes BaseController use HTTPUrl.URL_BASE_PRO.
        pre.performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(SpActivity.class.getName(), shadowOf(login.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MMKVManager.getVersionUrlId());
        assertEquals(HTTPUrl.URL_BASE_PRO, BaseController.getBaseUrl());
    }
}
