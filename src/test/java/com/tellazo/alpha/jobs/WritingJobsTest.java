/*
 * Exercises the writing page with a FakePen connected through PaintManager. start() edits the
 * account data, waits for CategoryUtil's category check, installs the pen, rebuilds PaintManager's
 * singleton and connects its paint 2 to the pen. Each test opens WritingActivity from a lesson
 * detail, the free-practice home, a book-page bundle or the study report, and asserts which
 * WritingModel fragment the page chose. It then writes strokes from content.json into chosen cells
 * and advances the main looper's clock past the score timer. Scores, submission, playback,
 * erasing, feedback, the grip warning and sharing are all checked. `last` keeps the latest
 * WritingActivity controller so a test can end that screen.
 */
package com.tellazo.alpha.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.pen.FakePen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.SelectFontActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.fragment.*;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * J16 writing with the pen (each writing model the app picks, the voice tutor, the grip warning), J17 reporting a
 * wrong score, J19 strengthen practice, J20 sharing a work. Cells of the stand-in's pages start at (10, 10) and are 20
 * units square (pen units / 4).
 */
@RunWith(RobolectricTestRunner.class)
public class WritingJobsTest {
    /**
     * Read relative to the working directory; write() looks up strokes.<word>, an array of
     * strokes, each a flat list of x, y pairs on a 0-100 box.
     */
    static final String CONTENT = "stubs/com/tellazo/alpha/stub/content.json";
    FakePen pen;
    PaintImp paint;

    /** The try's own data (the lessons used here unlocked, the sale channel given); logs in, connects the pen. */
    void start(int saleChannel) throws Exception {
        Steps.login(c -> {
            JsonObject acc = c.getAsJsonObject("account");
            // Unlocks letters 102, 202, 203 and 204 for the lessons used below and sets the user's
            // sale channel; gripWarningFollowsTheVoiceTutor passes 29.
            for (int letter : new int[]{102, 202, 203, 204}) acc.getAsJsonObject("unlocked").getAsJsonArray("letters").add(letter);
            acc.getAsJsonObject("user").getAsJsonObject("saleChannel").addProperty("id", saleChannel);
        });
        CategoryUtil.getCategoryUtil().CheckCategory(); // as Home does
        // The test waits until the category check has filled freeCategory.
        Tries.idleUntil(() -> CategoryUtil.getCategoryUtil().freeCategory != 0);
        pen = FakePen.install(RuntimeEnvironment.getApplication());
        // Resets PaintManager's static paintManager field, so getPaintManager builds a new manager
        // while FakePen is installed.
        FakePen.reset(PaintManager.class, "paintManager");
        paint = PaintManager.getPaintManager().getPaint(2);
        paint.initPaint(RuntimeEnvironment.getApplication());
        // Order matters: search, then advertise, then connect by the pen's name, and the pen
        // accepts only after connect has returned true.
        paint.startSearch();
        pen.advertise();
        assertTrue(paint.connect(FakePen.CUSTOM_NAME));
        pen.acceptConnection();
    }

    @After
    public void tearDown() {
        // paint is still null when start() failed or was never called.
        if (paint != null) paint.stopConnect();
        // Runs what is left on the main looper before the server is stopped.
        FakePen.idleMain();
        Tries.stopServer();
    }

    /** The lesson's detail screen, then its start button. */
    WritingActivity open(int letter, int category) throws Exception {
        Bundle b = new Bundle();
        b.putInt("letter_id", letter);
        b.putInt("category", category);
        SelectFontActivity detail = Robolectric.buildActivity(SelectFontActivity.class, new Intent().putExtras(b)).setup().get();
        // The start button's label is filled in from a reply, so the test waits for it before
        // tapping.
        Tries.idleUntil(() -> text(detail.findViewById(R.id.tv_start)).length() > 0);
        Steps.tap(detail.findViewById(R.id.tv_start));
        return writing(detail);
    }

    /** Starts the WritingActivity the given screen asked for and waits for its page. */
    static WritingActivity writing(Activity from) {
        Tries.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shown(Robolectric.buildActivity(WritingActivity.class, shadowOf(from).getNextStartedActivity()));
    }

    /**
     * Static, so it keeps the controller from the most recent shown() call, even across tests.
     */
    static org.robolectric.android.controller.ActivityController<WritingActivity> last;

    static WritingActivity shown(org.robolectric.android.controller.ActivityController<WritingActivity> c) {
        last = c;
        WritingActivity w = c.setup().get();
        // Setup alone is not enough: strokes only count once the page is ready.
        Tries.idleUntil(() -> ready(w));
        return w;
    }

    /** The page a pen-down on a printed page opens (as Home and a read-only page start it). */
    static WritingActivity book(int page) {
        Bundle b = new Bundle();
        b.putString("page_type", "1");
        b.putString("page_id", "" + page);
        b.putBoolean("is_book", true);
        // Position extras are passed as strings, together with is_book true and page type "1".
        b.putString("x", "15.0");
        b.putString("y", "20.0");
        return shown(Robolectric.buildActivity(WritingActivity.class, new Intent().putExtras(b)));
    }

    /** The page takes strokes once the fragment has drawn its cells (WritingActivity.writBoolean). */
    static boolean ready(WritingActivity w) {
        try {
            java.lang.reflect.Field f = WritingActivity.class.getDeclaredField("writBoolean");
            f.setAccessible(true);
            // Reads a private AtomicBoolean by reflection; a missing field fails the test with an
            // AssertionError instead of returning false.
            return ((java.util.concurrent.atomic.AtomicBoolean) f.get(w)).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Fragment> T page(WritingActivity w, Class<T> model) {
        // Only the first fragment is checked, and it must be exactly that class; a subclass would
        // fail assertEquals.
        Fragment f = w.getSupportFragmentManager().getFragments().get(0);
        assertEquals(model, f.getClass());
        return model.cast(f);
    }

    /** Lets the clock run on (score timers) and the replies arrive. */
    static void later(int seconds) {
        // idleFor moves the main looper's clock forward and runs the timers that fall due; the 41
        // idleUntil rounds after it let the replies arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        int[] n = {0};
        Tries.idleUntil(() -> n[0]++ > 40);
    }

    /** Writes the character's standard strokes (content.json, 0-100 box) into cell k of a page with cols columns. */
    void write(int page, int cols, int k, String word) throws Exception {
        JsonArray strokes = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CONTENT)), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("strokes").getAsJsonArray(word);
        // Worked example with cols = 7 and k = 8: column 1, row 1, so x0 = y0 = 4 * 30 = 120. A
        // stroke point at (50, 50) then lands at 160 pen units, which is 40 units, the centre of
        // the cell spanning 30 to 50.
        float x0 = 4 * (10 + 20 * (k % cols)), y0 = 4 * (10 + 20 * (k / cols));
        for (com.google.gson.JsonElement s : strokes) {
            JsonArray p = s.getAsJsonArray();
            for (int n = 0; n < p.size(); n += 2) {
                float x = x0 + p.get(n).getAsFloat() * 0.8f, y = y0 + p.get(n + 1).getAsFloat() * 0.8f;
                // The first point of each stroke is type 0 and later points are type 1. After the
                // last point an extra type-2 dot is sent at the same place, so a stroke of n
                // points sends n + 1 dots.
                pen.write(FakePen.dot(n == 0 ? 0 : 1, 1, page, x, y));
                if (n + 2 >= p.size()) pen.write(FakePen.dot(2, 1, page, x, y));
            }
        }
        int[] n = {0};
        // Gives the main looper about 51 rounds to draw the dots before the test reads the cells.
        FakePen.awaitMain(() -> n[0]++ > 50);
    }

    /**
     * Unlike Steps.text, this reads one view only and gives "" for anything that is not a
     * TextView.
     */
    static String text(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    static void click(Dialog d, int id) throws Exception {
        // Steps.tap clears the tap guard and asserts that the view handled the click.
        Steps.tap(d.findViewById(id));
    }

    /** The core job: open a lesson, write, see it drawn and scored, play it back, erase, submit (read-only), next lesson. */
    @Test
    public void model5WriteScorePlaybackEraseSubmit() throws Exception {
        start(1);
        WritingActivity w = open(101, 1);
        WritingModel5Fragment f = page(w, WritingModel5Fragment.class);
        RecyclerView rv = f.requireView().findViewById(R.id.rv_view);
        WritingModelAdapter cells = (WritingModelAdapter) rv.getAdapter();
        // 7 columns by 7 rows, matching cols = 7 in the write calls.
        assertEquals(49, cells.getItemCount());
        write(1, 7, 0, "一");
        assertEquals(3, cells.getItemSignatureView(0).getAfDot().size());
        // The score only appears after the 10-second timer, so scored() advances the clock by 11 s
        // first.
        scored(() -> text(cells.scoreTextArray.get(0)).equals("100"));
        assertEquals("1", text(f.requireView().findViewById(R.id.tv_like_number)));

        // 2000 pen units is 500 grid units, far beyond the 7 x 7 grid that ends at 150.
        pen.write(FakePen.dot(0, 1, 1, 2000, 2000), FakePen.dot(1, 1, 1, 2100, 2000), FakePen.dot(2, 1, 1, 2100, 2000));
        later(11); // outside every cell: not drawn, not scored
        // Still only the three dots from cell 0.
        assertEquals(3, dots(cells));
        assertFalse(cells.isScore(1));

        Steps.tap(rv.getChildAt(0));
        Tries.idleUntil(() -> f.markCommentDialog != null && f.markCommentDialog.isShowing());
        SignatureView standard = f.markCommentDialog.findViewById(R.id.stand_signature_view), own = f.markCommentDialog.findViewById(R.id.signature_view);
        // Both signature views fill in after the dialog shows, so the test waits until the
        // standard strokes arrive and the own strokes reach 3 dots.
        Tries.idleUntil(() -> !standard.getAfDot().isEmpty() && own.getAfDot().size() == 3);
        assertEquals("100", text(f.markCommentDialog.findViewById(R.id.tv_mark)));
        f.markCommentDialog.dismiss();

        // With the rubber chosen, tapping cell 0's score image and confirming clears that cell and
        // brings the like count back to 0.
        Steps.tap(w.findViewById(R.id.tv_rubber));
        Steps.tap(cells.scoreImageArray.get(0));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        until(() -> text(f.requireView().findViewById(R.id.tv_like_number)).equals("0"));
        assertTrue(cells.getItemSignatureView(0).getAfDot().isEmpty());

        write(1, 7, 1, "一");
        scored(() -> text(f.requireView().findViewById(R.id.tv_like_number)).equals("1"));
        Steps.tap(f.requireView().findViewById(R.id.lvPost));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        // The result dialog counts as shown once a dialog with tv_fs exists.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你", text(result.findViewById(R.id.tvTitle)));
        assertEquals("1", text(result.findViewById(R.id.tv_xingxing_number)));

        // Page 21 has 4 columns; cell 0 there is at (40, 40) pen units. The submitted page adds no
        // dots and instead starts a writing page for page 21.
        write(21, 4, 0, "一"); // the submitted page is read-only
        until(() -> shadowOf(w).peekNextStartedActivity() != null);
        assertEquals(3, dots(cells));
        assertEquals("21", shadowOf(w).getNextStartedActivity().getStringExtra("page_id")); // a page of its own opens
        click(result, R.id.tvConfirm);
        Intent next = shadowOf(w).getNextStartedActivity();
        // The regex keeps the text after the last dot, so a package prefix does not matter.
        assertEquals("OutlineActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(101, next.getIntExtra("letterId", 0));
    }

    static int dots(WritingModelAdapter cells) {
        int n = 0;
        // Cells whose signature view is null count as 0 dots.
        for (int i = 0; i < cells.getItemCount(); i++) n += cells.getItemSignatureView(i) == null ? 0 : cells.getItemSignatureView(i).getAfDot().size();
        return n;
    }

    static String screen(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(text(v)).append('|');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(screen(((android.view.ViewGroup) v).getChildAt(i)));
        // Every visible view adds its text and a '|', and non-text views add an empty string, so
        // runs of '|' are merged. A cell showing 100 next to a count of 1 thus reads "|100|1|".
        return b.toString().replaceAll("\\|+", "|");
    }

    static void until(java.util.function.BooleanSupplier shown) {
        Tries.idleUntil(shown);
        // Waits, then asserts, so a condition that never turns true fails here instead of passing
        // silently.
        assertTrue(shown.getAsBoolean());
    }

    /** The score timer (10 s after the pen is lifted) runs out; then waits for the reply. */
    static void scored(java.util.function.BooleanSupplier shown) {
        // 11 seconds is enough to pass the 10-second score timer after the last pen-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        until(shown);
    }

    /** Writes the character in the first cell; once the score timer has run out the page shows what is expected. */
    void scores(WritingActivity w, int page, int cols, String word, String expected) throws Exception {
        write(page, cols, 0, word);
        // The full screen text is repeated in the assertion message so a failure shows what was on
        // screen.
        scored(() -> screen(w.getWindow().getDecorView()).contains(expected));
        assertTrue(screen(w.getWindow().getDecorView()), screen(w.getWindow().getDecorView()).contains(expected));
    }

    /** Tracing lesson (is_paint 1): Model3. */
    @Test
    public void model3TracingLesson() throws Exception {
        start(1);
        WritingActivity w = open(202, 2);
        page(w, WritingModel3Fragment.class);
        // Page 6 with 7 columns; the expected text holds the score followed by a count of 1.
        scores(w, 6, 7, "大", "|100|1|");
    }

    /** Lesson page with a picture (is_word 0): Model2. */
    @Test
    public void model2LessonPage() throws Exception {
        start(1);
        WritingActivity w = open(203, 2);
        page(w, WritingModel2Fragment.class);
        scores(w, 7, 4, "人", "|100|");
    }

    /** Show-only lesson (only_show 1): Model1; the pen on the explanation button plays the video. */
    @Test
    public void model1ShowOnlyLesson() throws Exception {
        start(1);
        WritingActivity w = open(204, 2);
        page(w, WritingModel1Fragment.class);
        // Moves the clock forward one second so the pen's tap on the button is not taken as part
        // of an earlier tap.
        later(1); // taps closer than 500 ms count as one (the pen taps the button)
        // Cell 1 in a 2-column grid on page 11: x0 = 4 * (10 + 20) = 120, y0 = 40.
        write(11, 2, 1, "一");
        Tries.idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        assertEquals("VideoPlayActivity", shadowOf(w).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Free practice from its home screen: Model4. */
    @Test
    public void model4FreePractice() throws Exception {
        start(1);
        Bundle b = new Bundle();
        b.putInt("category", 20);
        FreeWritingHomeActivity home = Robolectric.buildActivity(FreeWritingHomeActivity.class, new Intent().putExtras(b)).setup().get();
        // later(0) moves no clock time and only lets replies arrive before the start button is
        // tapped.
        later(0);
        Steps.tap(home.findViewById(R.id.tv_start));
        WritingActivity w = writing(home);
        page(w, WritingModel4Fragment.class);
        scores(w, 20, 7, "十", "|100|1|");
    }

    /** A free-practice book page whose template is a YXT one: Model6. */
    @Test
    public void model6BookPage() throws Exception {
        start(1);
        WritingActivity w = book(21);
        page(w, WritingModel6Fragment.class);
        scores(w, 21, 4, "大", "|100|");
    }

    /** A free-practice book page of another template: Model7. */
    @Test
    public void model7BookPage() throws Exception {
        start(1);
        WritingActivity w = book(22);
        WritingModel7Fragment f = page(w, WritingModel7Fragment.class);
        scores(w, 22, 4, "大", "|100|1|");
        // Cells 1 to 7 complete the 8 cells of this 4-column page, so the submit goes through.
        for (int k = 1; k < 8; k++) write(22, 4, k, "大");
        Steps.tap(f.requireView().findViewById(R.id.lvPost)); // every cell written: submitted, the result shows
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs) != null);
        assertEquals("恭喜你", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)));
        assertEquals("完成练习", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)));
    }

    /** Grip held wrong (sale channel 29): two pen-ups bring the spoken warning, unless the voice tutor is switched off. */
    @Test
    public void gripWarningFollowsTheVoiceTutor() throws Exception {
        // Reset before start() so the speech helper is built anew and the TextToSpeech read below
        // is its instance.
        FakePen.reset(com.tellazo.alpha.utils.KDXFUtils.class, "kdxfUtils");
        start(29);
        WritingActivity w = open(101, 1);
        org.robolectric.shadows.ShadowTextToSpeech tts = shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine's init callback is fired by hand with SUCCESS; until then nothing would be
        // spoken.
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS); // the speech engine is up
        w.onReceiveGripStyle(com.galvero.pen.penmsg.PenGripStyle.PenGripStyleReverse);
        write(1, 7, 0, "一");
        // The warning is expected after two pen-ups with the reversed grip reported.
        write(1, 7, 1, "一");
        assertTrue(tts.getSpokenTextList().contains("小朋友，请注意握笔姿势哦～"));

        w.findViewById(R.id.im_teacher).performClick();
        assertEquals(View.VISIBLE, w.findViewById(R.id.tutor_rl).getVisibility());
        w.findViewById(R.id.tutor_close_rl).performClick();
        w.findViewById(R.id.tutor_enter_bt).performClick();
        assertEquals(View.GONE, w.findViewById(R.id.tutor_rl).getVisibility());
        // Closing the tutor and confirming switches the introduction setting off.
        assertFalse(com.tellazo.alpha.cache.MMKVManager.isOpenIntroduction());
        // Only speech after this point is checked, so the earlier warning does not count.
        int spoken = tts.getSpokenTextList().size();
        write(1, 7, 2, "一");
        write(1, 7, 3, "一");
        assertFalse(tts.getSpokenTextList().subList(spoken, tts.getSpokenTextList().size()).contains("小朋友，请注意握笔姿势哦～"));
    }

    /** J17: a wrong score reported from the scored character's playback: tag, photo, submit; reopened it reads as reported. */
    @Test
    public void reportAWrongScore() throws Exception {
        start(1);
        WritingActivity w = open(101, 1);
        WritingModel5Fragment f = page(w, WritingModel5Fragment.class);
        scores(w, 1, 7, "一", "|100|1|");
        RecyclerView rv = f.requireView().findViewById(R.id.rv_view);
        Steps.tap(rv.getChildAt(0));
        Steps.tap(f.markCommentDialog.findViewById(R.id.feedback_rl));
        assertEquals(View.VISIBLE, w.findViewById(R.id.feedback_background_rl).getVisibility());
        Steps.tap(w.findViewById(R.id.feedback_score_tv));
        assertEquals("评分不准", text(w.findViewById(R.id.feedback_score_tag1_tv)));
        Steps.tap(w.findViewById(R.id.feedback_score_tag1_tv));
        Steps.tap(w.findViewById(R.id.feed_back_score_enter_im));
        assertEquals("评分不准", text(w.findViewById(R.id.feedback_score_result_tv)));
        Steps.tap(w.findViewById(R.id.feed_back_continued_practice_im)); // no comment chosen: asks first
        // With no comment chosen, a tip appears first; confirming it sends the report and closes
        // the feedback layer, while the score dialog stays open.
        Steps.tap(w.findViewById(R.id.feedback_score_no_comment_tip_commit_im)); // photo uploaded, then the report
        assertEquals(View.GONE, w.findViewById(R.id.feedback_background_rl).getVisibility());
        assertTrue(f.markCommentDialog.isShowing());
        // Lets the report's reply arrive before the feedback is reopened.
        later(1);
        Steps.tap(f.markCommentDialog.findViewById(R.id.feedback_rl));
        // Reopened, the panel shows its already-reported tip with the earlier tag.
        until(() -> w.findViewById(R.id.feed_back_again_tip_tv).getVisibility() == View.VISIBLE);
        assertEquals("评分不准", text(w.findViewById(R.id.feedback_score_result_tv)));
    }

    /** J17: a wrong recognition reported from a Model5 page: category, tag, submit with the picture of the page. */
    @Test
    public void reportAWrongRecognition() throws Exception {
        start(1);
        WritingActivity w = open(101, 1);
        WritingModel5Fragment f = page(w, WritingModel5Fragment.class);
        scores(w, 1, 7, "一", "|100|1|");
        Steps.tap(f.requireView().findViewById(R.id.feedback_write_rl));
        Steps.tap(w.findViewById(R.id.feedback_write_tv2));
        Steps.tap(w.findViewById(R.id.feedback_result_write_lv), "评测有误");
        Steps.tap(w.findViewById(R.id.feed_back_write_enter_im));
        // The confirmation is a toast with a custom view, so the test searches that view for the
        // text.
        until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && org.robolectric.shadows.ShadowToast.getLatestToast().getView() != null
                && Steps.find(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "反馈成功") != null);
    }

    /** J19: strengthen practice (Model5 in review) from the character's detail and from the study report's weak characters. */
    @Test
    public void strengthenWeakCharacters() throws Exception {
        start(1);
        Bundle b = new Bundle();
        b.putInt("letter_id", 202);
        b.putInt("category", 2);
        SelectFontActivity detail = Robolectric.buildActivity(SelectFontActivity.class, new Intent().putExtras(b)).setup().get();
        // The test waits until the start button reads "描红练习", the sign that the detail has loaded.
        Tries.idleUntil(() -> text(detail.findViewById(R.id.tv_start)).equals("描红练习"));
        Steps.tap(detail.findViewById(R.id.tv_store));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        WritingActivity w = writing(detail);
        page(w, WritingModel5Fragment.class);
        scores(w, 6, 7, "大", "|100|1|");

        // Ends the first writing screen's lifecycle before the next page opens from the study
        // report.
        last.pause().stop().destroy();
        RecordJobsTest.practise("十", 102, 0.3);
        com.tellazo.alpha.activity.personal.StudyReportActivity report = ReportJobsTest.report(false);
        RecyclerView weak = report.findViewById(R.id.rv_store_view);
        // The weak-character list shows the pinyin and then the character.
        assertEquals("|shí|十|", screen(weak));
        Steps.tap(weak.getChildAt(0));
        w = writing(report);
        page(w, WritingModel5Fragment.class);
        scores(w, 2, 7, "十", "|100|1|");
    }

    /** J20: share a submitted page: save the picture; WeChat sharing asks for WeChat, then sends the picture to WeChat. */
    @Test
    public void shareAWrittenWork() throws Exception {
        start(1);
        WritingActivity w = open(101, 1);
        WritingModel5Fragment f = page(w, WritingModel5Fragment.class);
        scores(w, 1, 7, "一", "|100|1|");
        Steps.tap(f.requireView().findViewById(R.id.lvPost));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_share) != null);
        click(ShadowDialog.getLatestDialog(), R.id.lv_share);
        Tries.idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        com.tellazo.alpha.activity.share.ShareWritingActivity share = Robolectric.buildActivity(
                com.tellazo.alpha.activity.share.ShareWritingActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        until(() -> screen(share.getWindow().getDecorView()).contains("|写得很棒，继续保持！|我书写了「一」|100|"));
        // Storage permissions are granted before saving the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Steps.tap(share.getWindow().getDecorView(), "保存相册");
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        until(() -> "成功保存至相册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The first tap without WeChat gives a toast. Once installWechat has run, the same tap
        // sends a session-scene request whose image file exists on disk.
        Steps.tap(share.getWindow().getDecorView(), "微信好友");
        until(() -> "请先安装微信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        LoginJobsTest.installWechat();
        Steps.tap(share.getWindow().getDecorView(), "微信好友");
        SendMessageToWX.Req sent = new SendMessageToWX.Req(LoginJobsTest.sentToWechat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertTrue(new java.io.File(((WXImageObject) sent.message.mediaObject).imagePath).exists());
    }
}
