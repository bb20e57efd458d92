package com.tellazo.alpha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Not a test: starts the app as a launcher would (the manifest's MAIN/LAUNCHER activity) under Robolectric, follows the
 * activities it starts, prints the visible text and writes target/launch.png where the machine can draw. The backend
 * stand-in (stubs/) runs on 127.0.0.1 and the app is pointed at it. With -Dlaunch.loggedIn=true the try stores a
 * logged-in user of its own (licensed, profile complete) first, so the app opens Home.
 * Run: mvn -q test -Dtest=AppLauncher [-Dlaunch.loggedIn=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        boolean loggedIn = Boolean.getBoolean("launch.loggedIn");
        Tries.startServer(loggedIn);
        if (loggedIn) Tries.storeLoggedInUser();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        Intent next = new Intent(main).setClassName(ctx, found.get(0).activityInfo.name);
        Activity shown = null;
        for (int i = 0; i < 4 && next != null; i++) {
            System.out.println("[launcher] starting " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, next).setup().get();
            for (int t = 0; t < 30; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            next = shadowOf(shown).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("[launcher] on screen: " + shown.getClass().getName());
        dump(root);
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("alpha.outDir", "target"), "launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("[launcher] no screenshot on this machine: " + e);
        }
        Tries.stopServer();
    }

    private static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[screen] " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
        }
    }
}
