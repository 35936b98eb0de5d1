/*
 * Robolectric entry point that starts the app through its launch intent and records the first
 * screen the user would see. launch follows the chain of started Activities, then hands the last
 * one to screenshot and dump. Those two are static, so other test code can reuse them with any
 * Activity. Output goes to standard output and to the PNG path named by the app.screenshot system
 * property.
 */
package com.ll.survey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Start the app": launches the manifest's launcher Activity under Robolectric, follows the
 * Activities it hands on to while it finishes (MainActivity -> LoginActivity with no user), writes
 * a PNG of the last window (with its dialog, if one shows) and prints the view tree. Not a test
 * (its name does not match surefire's includes): run with `mvn -B -Prun test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // If the manifest declares no launch intent, the loop below does not run.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity activity = null;
        // The loop makes at most five hops, so Activities that hand on to each other cannot loop
        // forever. It follows a hop only when the current Activity is finishing and has started
        // one with an explicit component; otherwise the current Activity is the screen that stays
        // shown.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            // Runs work posted to the main thread, so Activities started from callbacks after
            // setup are caught too.
            ShadowLooper.idleMainLooper();
            activity = c.get();
            System.out.println("started " + cls.getName() + " (application " + ctx.getClass().getName() + ")");
            // getNextStartedActivity also consumes the intent, so each started intent is looked at
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = next != null && next.getComponent() != null && activity.isFinishing() ? next : null;
        }
        File png = screenshot(activity, new File(System.getProperty("app.screenshot", "target/screenshots/launch.png")));
        System.out.println("screen: " + png.getAbsolutePath());
        dump(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** Draws the window's decor view, and the showing dialog centred over it, into a PNG file. */
    public static File screenshot(Activity a, File out) throws Exception {
        // Lets pending main-thread work finish, so the decor view has its final size before the
        // bitmap is made from it.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 0x80 over the whole window dims it by about half. The translate then
            // centres the dialog's own decor view on the window.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // Creates the output folder if it does not exist, so the default target/screenshots path
        // works on a clean build.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    static void dump(View v, String indent) {
        // Ids whose top byte is 0, such as those from View.generateViewId, are not resource ids
        // and get no name.
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
