/*
 * Drives the about screen end to end through the Jobs helpers, and reads or writes backend rows
 * with Jobs.backend to check what the app sent. The tests cover the version and user name,
 * feedback, night mode, the update check and download, logging out, deleting the account, and the
 * help and agreement pages. Most reach the screen by signing in and pressing the settings button
 * on the main screen. Others start AboutActivity directly, so that no MainActivity sits behind it.
 */
package com.ll.survey.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.utils.LinkSpan;
import com.ll.survey.ui.login.LoginActivity;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.web.WebviewActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    /**
     * Presses the settings button on the main screen and returns the AboutActivity that this
     * starts.
     */
    private static AboutActivity about(MainActivity main) {
        Jobs.click(main, R.id.btSetting);
        return Jobs.next(main, AboutActivity.class);
    }

    /**
     * True only when there is a latest dialog, it is showing, and its title view's text equals
     * title; with no dialog it is false.
     */
    private static boolean dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && title.contentEquals(((TextView) d.findViewById(R.id.alertTitle)).getText());
    }

    /**
     * J12, J8, J11: version and user shown; an empty feedback is refused, a real one posted; night
     * mode on and off (the screen behind MainActivity: its recreation would be a second start).
     */
    @Test
    public void aboutFeedbackAndNightMode() throws Exception {
        Jobs.signInSteps("小明");
        // Started directly after the sign-in steps, so no MainActivity sits behind it and the
        // recreation below is the only other start.
        AboutActivity about = Jobs.start(AboutActivity.class);
        // The name arrives asynchronously, and the expected text is the anonymous-user label, not
        // the nickname given at sign-in.
        Jobs.waitUntil("user name", () -> "匿名用户".contentEquals(about.tvUserName.getText()));
        assertEquals("1.11.0", about.tvAbout.getText().toString());
        // A blank made of spaces counts as empty; the refusal shows as the field's hint and
        // nothing is posted.
        about.etFeedback.setText("   ");
        Jobs.click(about, R.id.btnSubmit);
        assertEquals("反馈内容不能为空哦~", about.etFeedback.getHint().toString());
        // A random UUID makes the content unique, so the query below finds exactly the row this
        // run posted.
        String content = "feedback " + UUID.randomUUID();
        about.etFeedback.setText(content);
        Jobs.click(about, R.id.btnSubmit);
        Jobs.waitUntil("submitted", () -> "已提交，感谢反馈~".contentEquals(about.mBtnSubmit.getText()));
        JSONObject rows = Jobs.backend("GET", "classes/Feedback?where="
                + URLEncoder.encode("{\"content\":\"" + content + "\"}", "UTF-8"), null);
        // The posted row's user pointer must name the signed-in user.
        assertEquals(about.presenter.dataStore.getCurrentUser().getObjectId(),
                rows.getJSONArray("results").getJSONObject(0).getJSONObject("user").getString("objectId"));

        // The switch sets the global night mode and the saved setting, then recreates the screen;
        // the old instance is destroyed, so the new one is looked up among the resumed activities.
        Jobs.click(about, R.id.swNightMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(about.presenter.settings.isNightMode());
        Jobs.waitUntil("recreated", () -> about.isDestroyed());
        AboutActivity night = (AboutActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof AboutActivity).findFirst().get();
        assertTrue(night.swNightMode.isChecked());
        Jobs.click(night, R.id.swNightMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * J10: no newer version at first (the screen behind MainActivity); with one on the backend the
     * main screen's start shows it, "remind me tomorrow" holds the daily check back for 24 h, and
     * the manual check shows it and downloads it.
     */
    @Test
    public void updateCheckAndDownload() throws Exception {
        Jobs.signInSteps("小明");
        AboutActivity first = Jobs.start(AboutActivity.class);
        // Before any Update row exists, the manual check only shows the up-to-date toast.
        Jobs.click(first, R.id.btnCheckUpdate);
        Jobs.waitUntil("no update", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Version code 99 outranks the installed build; the download URL points at the server's
        // health path.
        String id = Jobs.backend("POST", "classes/Update", "{\"platform\":\"Android\",\"versionCode\":99,"
                + "\"versionName\":\"9.9\",\"changeLog\":\"fixes\",\"priority\":8,"
                // a small file of known length stands for the APK
                + "\"downloadUrl\":\"" + first.getString(R.string.parse_server_url) + "health\"}").getString("objectId");
        AboutActivity about;
        // The finally block deletes the Update row even when a step fails, so later tests see no
        // newer version.
        try {
            MainActivity main = Jobs.start(MainActivity.class);
            // Idling the main looper lets the main screen's start-up check run and show its
            // dialog.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Jobs.waitUntil("daily update dialog", () -> dialogTitled("有新版本9.9"));
            // The negative button stamps the last check time, which must fall within the last
            // minute.
            Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(System.currentTimeMillis() - first.presenter.settings.getLastCheckUpdateTime() < 60_000);

            about = about(main);
            // The manual check ignores that stamp and shows the same dialog again.
            Jobs.click(about, R.id.btnCheckUpdate);
            Jobs.waitUntil("update dialog", () -> dialogTitled("有新版本9.9"));
        } finally {
            Jobs.backend("DELETE", "classes/Update/" + id, null);
        }
        ShadowStatFs.registerStats(about.getExternalCacheDir(), 100, 100, 100); // free space, as on a device
        // The dialog is still open after the row is deleted; its positive button downloads into
        // appupdate.apk in the external cache, and a non-zero length marks the download as done.
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        File apk = new File(about.getExternalCacheDir(), "appupdate.apk");
        Jobs.waitUntil("apk downloaded", () -> apk.length() > 0);
    }

    /** J6, J13: log out clears the push accounts; the main screen behind goes back to login. */
    @Test
    public void logOut() {
        MainActivity main = Jobs.signIn("小明");
        AboutActivity about = about(main);
        // In the logout dialog the negative button confirms; the about screen finishes, the main
        // screen behind it opens login, and no push accounts remain.
        Jobs.click(about, R.id.btnLogout);
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(about.isFinishing());
        Jobs.next(main, LoginActivity.class);
        assertTrue(MiPushClient.getAllUserAccount(main).isEmpty());
    }

    /** J7: after two confirmations the account is deleted and the app goes back to login. */
    @Test
    public void deleteAccount() {
        MainActivity main = Jobs.signIn("小明");
        AboutActivity about = about(main);
        Jobs.click(about, R.id.btnLogout);
        // The neutral button asks for deletion and the following negative button confirms it; the
        // toast marks the deletion as done.
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("deleted", () -> "账号以及账户数据已完成删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(about.isFinishing());
        Jobs.next(main, LoginActivity.class);
    }

    /** J9: help and feedback opens the web viewer on its page; the agreement link opens it too. */
    @Test
    public void helpPageAndAgreementLink() {
        AboutActivity about = about(Jobs.signIn("小明"));
        // The help button opens the web viewer with the help title and loads the support page.
        Jobs.click(about, R.id.btnTuGeCao);
        WebviewActivity help = Jobs.next(about, WebviewActivity.class);
        assertEquals("帮助与反馈", ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://support.qq.com/product/135049",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        Spanned privacy = (Spanned) about.tvPrivacy.getText();
        // The first link span in the privacy text is clicked by calling its onClick with the text
        // view, which opens the agreement page.
        privacy.getSpans(0, privacy.length(), LinkSpan.class)[0].onClick(about.tvPrivacy);
        WebviewActivity agreement = Jobs.next(about, WebviewActivity.class);
        assertEquals("用户协议", ((Toolbar) agreement.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
