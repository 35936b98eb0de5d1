package com.ll.survey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ll.survey.ui.login.LoginActivity;
import com.ll.survey.ui.main.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app's jobs as a user would, under Robolectric, against the stand-ins of stubs/ (started
 * by stubs/server/start.sh): starts Activities, follows the ones they hand on to, clicks, and waits
 * while the main looper runs the answers of the background work.
 */
public final class Jobs {
    private Jobs() {
    }

    private static final List<ActivityController<?>> running = new ArrayList<>();

    /** Runs the main looper until cond holds, destroying Activities that finish; fails after 60 s. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            for (ActivityController<?> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    running.remove(c);
                    c.pause().stop().destroy();
                }
            }
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static android.app.Application providersOf;

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (providersOf != RuntimeEnvironment.getApplication()) { // the system installs them; Robolectric does not
            providersOf = RuntimeEnvironment.getApplication();
            for (ActivityController<?> c : running) { // a former test's screens stay on the (static) EventBus
                c.pause().stop().destroy();
            }
            running.clear();
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
            resetFileProviderPaths();
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        running.add(c);
        return c.get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** FileProvider keeps the paths of an earlier test's (other) storage folder in a static cache. */
    private static void resetFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the Activity that from starts next, checks its class and returns its intent. */
    public static Intent handsOn(Activity from, Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            fail("expected " + cls.getName() + " but " + next[0].getComponent().getClassName() + " started");
        }
        return next[0];
    }

    /** Waits for the Activity that from starts next, checks its class and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = handsOn(from, cls);
        // As on a device, the started Activity gets a copy of the extras, not the caller's objects.
        android.os.Parcel p = android.os.Parcel.obtain();
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return start(cls, copy);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest AlertDialog. */
    public static void pressDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        ((AlertDialog) d).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The sign-in steps from the app's start: MainActivity hands a new user on to LoginActivity
     * (started here with the intent it sends), the privacy terms are accepted, the user signs in
     * anonymously, is handed on to MainActivity, which hands a user without nickname back to
     * LoginActivity, and sets a nickname there; the last hand-on to MainActivity is checked. No
     * MainActivity is started: every MainActivity start asks the signature check, and once its
     * refusal is stored the next start ends the app (the forced crash), so a test starts its one
     * MainActivity after these steps, or a screen behind it with the intent MainActivity sends.
     */
    public static void signInSteps(String nickname) {
        LoginActivity login = start(LoginActivity.class);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(login, R.id.tvAnonymousLogin);
        handsOn(login, MainActivity.class);
        LoginActivity nick = start(LoginActivity.class);
        waitUntil("nickname field shown", () -> nick.findViewById(R.id.etNickNameLayout).isShown());
        ((com.google.android.material.textfield.TextInputLayout) nick.findViewById(R.id.etNickNameLayout)).getEditText().setText(nickname);
        click(nick, R.id.tvDone);
        handsOn(nick, MainActivity.class);
    }

    /** The sign-in steps, then the test's one MainActivity, which it returns. */
    public static MainActivity signIn(String nickname) {
        signInSteps(nickname);
        return start(MainActivity.class);
    }

    /** A request to the backend stand-in as a respondent's browser would make it (no session). */
    public static JSONObject backend(String method, String path, String json) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
        Request request = new Request.Builder().url(base + path)
                .header("X-Parse-Application-Id", RuntimeEnvironment.getApplication().getString(R.string.parse_app_id))
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                fail(method + " " + path + ": " + response.code() + " " + body);
            }
            return new JSONObject(body);
        }
    }
}
