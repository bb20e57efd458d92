package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.SpActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.utils.OnCLickUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What a user does in the jobs' tries: read the screen, tap a word, follow the screen it opens. */
final class Steps {
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    static TextView find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the view showing this word (or its nearest clickable parent), past the double-tap guard. */
    static void tap(View root, String s) throws Exception {
        View v = find(root, s);
        assertNotNull("no " + s + " in " + text(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static void tap(View v) throws Exception {
        pastTapGuard();
        assertTrue(v.performClick());
        idle(300);
    }

    /** As a user who waits between taps: the app ignores a second tap within 500 ms of real time. */
    static void pastTapGuard() throws ReflectiveOperationException {
        java.lang.reflect.Field f = OnCLickUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
    }

    /** Builds the screen the last one started (checking which it is) and lets its first replies arrive. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return openController(from, cls).get();
    }

    /** As open, keeping the screen's controller (to destroy it). */
    static <T extends Activity> ActivityController<T> openController(Activity from, Class<T> cls) {
        Tries.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not opened", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        idle(1500);
        return c;
    }

    /** Runs the main looper and the io threads for about this long. */
    static void idle(int ms) {
        int[] n = {0};
        Tries.idleUntil(() -> n[0]++ * 40 >= ms);
    }

    /** Starts the stand-in with the licensed data as this try changes it, and logs its user in. */
    static void login(java.util.function.Consumer<com.google.gson.JsonObject> change) throws Exception {
        java.nio.file.Path p = Tries.licensedData(u -> { });
        com.google.gson.JsonObject c = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(p)).getAsJsonObject();
        change.accept(c);
        java.nio.file.Files.writeString(p, c.toString());
        Tries.startServer(p);
        Tries.storeLoggedInUser();
    }

    /** One practice of the letter, submitted, as the writing screen records it. */
    static void practise(String word, int letterId) {
        com.tellazo.alpha.contor.couse.WritingController wc = new com.tellazo.alpha.contor.couse.WritingController();
        com.tellazo.alpha.model.AreaPointModel m = Tries.await(wc.areaPointData(-1, word, 1, letterId)).getData();
        Tries.await(wc.writeTimeLen("" + m.log_id, 90));
        com.tellazo.alpha.model.AreaPointModel.AreaDataItemModel c = m.getData().getArea_data().get(0);
        Tries.await(wc.submit2("", c.page_id, c.page_type, c.question_id, c.child_question_id, "1", "" + m.log_id, 0));
    }

    /** Types the code into the activation dialog and confirms; returns the toast it brings. */
    static String enterCode(String code) throws Exception {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(com.tellazo.alpha.R.id.ed_input_code)).setText(code);
        org.robolectric.shadows.ShadowToast.reset();
        tap(d.findViewById(com.tellazo.alpha.R.id.tv_Confirm));
        Tries.idleUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** From the launcher to Home, as a stored logged-in user; the tile list scrolled to show this tile. */
    static HomeActivity home(String tile) {
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        HomeActivity home = open(sp, HomeActivity.class);
        scrollTo(home.findViewById(com.tellazo.alpha.R.id.rv_column), tile);
        return home;
    }

    /** Scrolls the list until the item showing this word is on the screen. */
    static void scrollTo(androidx.recyclerview.widget.RecyclerView rv, String word) {
        for (int i = 0; find(rv, word) == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle(100);
        }
    }
}
