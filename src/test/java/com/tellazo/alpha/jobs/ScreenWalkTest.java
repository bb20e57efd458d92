/*
 * Walks the first screens a new user sees, on a 360 x 740 dp configuration. Each tap is a real
 * down and up event dispatched to the window root, not a click call. touch first asserts that the
 * view has size, lies on the screen and is the topmost clickable view at its centre. Screens
 * opened through open are kept in screens and destroyed in tearDown before the server stops.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.SpActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.activity.task.TodayTaskActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.stage.activity.UseHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first screens on a phone of 360 x 740 dp, walked by touch from the start as a new user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Each controller opened through open is added here, and only these are destroyed in tearDown.
     */
    final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Opens the screen the last one started (Steps.openController), keeping it to be destroyed after the walk. */
    <T extends Activity> T open(Activity from, Class<T> cls) {
        ActivityController<T> c = Steps.openController(from, cls);
        screens.add(c);
        return c.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.destroy();   // ends the code countdown and Home's timers
        Tries.stopServer();
    }

    /** Touches the middle of the view through its window, as a finger does; fails where the view is 0 px, off the
     * screen or under another view that takes the touch. */
    static void touch(View v) throws Exception {
        // The resource name, or the text when the view has no id, labels the failure messages.
        String name = v.getId() == View.NO_ID ? Steps.text(v) : v.getResources().getResourceEntryName(v.getId());
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates, where the finger lands.
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        // The root size checks also prove the window fits the configured 360 x 740 screen.
        assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight()
                && root.getWidth() <= 360 && root.getHeight() <= 740);
        View hit = top(root, x, y);
        // This passes when the hit is the view itself, or when a group view is hit through one of
        // its own clickable descendants.
        assertTrue(name + " is covered", hit == v || hit != null && v instanceof ViewGroup && isInside(hit, v));
        Steps.pastTapGuard();
        long t = SystemClock.uptimeMillis();
        // The up event follows the down event 50 ms later at the same point. The idle afterwards
        // lets the screen react.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Steps.idle(300);
    }

    /** The topmost clickable view at this point of the window. */
    static View top(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view that is hidden, or does not contain the point, cannot take it, and neither can
        // its children.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        // Children are tried from last to first, since later children are drawn on top. A plain
        // view starts at -1 and skips the loop. The deepest clickable hit wins, and the view
        // itself counts only when no child takes the point.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = top(((ViewGroup) v).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        return v.isClickable() ? v : null;
    }

    static boolean isInside(View v, View group) {
        // This walks up the parents until it reaches one that is not a View, such as the window's
        // root.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == group) return true;
        return false;
    }

    static Dialog dialog() {
        // This waits until a dialog is both present and showing, since dialogs may appear only
        // after a network reply.
        Tries.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher: consent, SMS login, the set-password prompt closed, the new-user guide to help; then Home's avatar, pen button and first tile. */
    @Test
    public void firstScreensByTouch() throws Exception {
        Tries.startServer(true);
        // The launcher screen goes on to LoginActivity, and its consent dialog is confirmed first.
        LoginActivity login = open(Robolectric.buildActivity(SpActivity.class).setup().get(), LoginActivity.class);
        touch(dialog().findViewById(R.id.tvConfirm));
        assertTrue(MMKVManager.isPolicyDialogShown());
        touch(login.findViewById(R.id.tv_sms_login));
        touch(login.findViewById(R.id.ed_phone));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(Tries.PHONE);
        touch(login.findViewById(R.id.tv_send_code));
        // The code is read from the stub server once it has recorded one for this phone.
        Tries.idleUntil(() -> Tries.server.lastSmsCode(Tries.PHONE) != null);
        touch(login.findViewById(R.id.ed_code));
        ((EditText) login.findViewById(R.id.ed_code)).setText(Tries.server.lastSmsCode(Tries.PHONE));
        touch(login.findViewById(R.id.rb_agreement));
        assertTrue(((CheckBox) login.findViewById(R.id.rb_agreement)).isChecked());
        touch(login.findViewById(R.id.tv_login));
        // The prompt to set a password is closed without setting one.
        touch(dialog().findViewById(R.id.iv_close));

        HomeActivity home = open(login, HomeActivity.class);
        // A ViewStub is a View, not a ViewGroup, so this waits until the guide has been inflated
        // in its place.
        Tries.idleUntil(() -> home.findViewById(R.id.stub_userHelp) instanceof ViewGroup);
        touch(home.findViewById(R.id.stub_userHelp));
        open(home, UseHelpActivity.class);

        touch(home.findViewById(R.id.iv_user_icon));
        PersonalCenterActivity me = open(home, PersonalCenterActivity.class);
        touch(me.findViewById(R.id.iv_back));
        assertTrue(me.isFinishing());

        touch(home.findViewById(R.id.lv_start_search));
        Dialog hint = dialog();
        touch(hint.findViewById(R.id.iv_close));
        assertFalse(hint.isShowing());

        androidx.recyclerview.widget.RecyclerView tiles = home.findViewById(R.id.rv_column);
        Steps.scrollTo(tiles, "今日任务");
        // The tile is found by its text, and its parent, which takes the touch, is touched.
        touch((View) Steps.find(tiles, "今日任务").getParent());
        open(home, TodayTaskActivity.class);
    }
}
