/*
 * Walks one survey through its life on the main screen under Robolectric: a refused publish
 * without questions, publishing, the QR sheet with its copy and share actions, pausing and
 * resuming, publishing an update after an edit, the details and Pro sheets, the web preview, and
 * deleting a second survey. Backend state is read through Jobs.backend after each change, and the
 * status helper waits for the row's label before each menu is opened.
 */
package com.ll.survey.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ll.survey.ui.main.MainScreen.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.web.WebPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SurveyActionsJobsTest {
    /** J22 (publish and publish update), J24, J25, J23, J26, J28, J29, J27: publish, share by QR and link, pause/resume, details, Pro, preview, delete. */
    @Test
    public void publishShareControlAndDelete() throws Exception {
        MainActivity main = Jobs.signIn("p2b");
        quickCreate(main, "问卷甲");
        quickCreate(main, "问卷乙");
        Jobs.waitUntil("rows", () -> row(main, "问卷甲") != null && row(main, "问卷乙") != null);
        // A survey without questions cannot be published, which is reported only by a toast.
        tap(row(main, "问卷甲").findViewById(R.id.btnPublish));
        assertEquals(main.getString(R.string.atleast_one_question), ShadowToast.getTextOfLatestToast());

        // The question is added with status 0, so the survey is still being edited when it is
        // published.
        Survey s = addQuestion(main, "问卷甲", 0);
        tap(row(main, "问卷甲").findViewById(R.id.btnPublish));
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        View qr = sheet(main, "QRCodeFragment");
        assertEquals("已发布", ShadowToast.getTextOfLatestToast());
        // Publishing sets the stored status to 1.
        assertEquals(1, Jobs.backend("GET", "classes/Survey/" + s.objectId, null).getInt("status"));
        String url = ((TextView) qr.findViewById(R.id.tvUrl)).getText().toString();
        assertTrue(url, url.contains(s.objectId));
        // Each check advances the main looper by 50 ms, so the batched delivery arrives within a
        // few tries.
        Jobs.waitUntil("QR image", () -> { // Picasso delivers its results in batches, 200 ms apart
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return ((ImageView) qr.findViewById(R.id.ivQRCode)).getDrawable() != null;
        });
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(qr.findViewById(R.id.btCopyUrl));
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(qr.findViewById(R.id.btShareUrl));
        assertEquals(url, shared(main).getStringExtra(Intent.EXTRA_TEXT));
        tap(qr.findViewById(R.id.btShareQRCode));
        // The QR image is shared as a file-provider content Uri for a file in the cache directory.
        assertEquals("content://com.ll.survey.fileprovider/cache/qrcode.png", shared(main).getParcelableExtra(Intent.EXTRA_STREAM).toString());

        status(main, "问卷甲", "回收中");
        // Pausing sets the stored status to 2, and resuming sets it back to 1.
        menu(main, "问卷甲", "暂停问卷回收");
        Jobs.waitUntil("paused", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Jobs.backend("GET", "classes/Survey/" + s.objectId, null).getInt("status"));
        status(main, "问卷甲", "暂停回收");
        menu(main, "问卷甲", "继续问卷回收");
        Jobs.waitUntil("resumed", () -> "已发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Jobs.backend("GET", "classes/Survey/" + s.objectId, null).getInt("status"));
        status(main, "问卷甲", "回收中");

        // Saving a new question with status 4 marks the survey as paused and being edited.
        addQuestion(main, "问卷甲", 4);
        status(main, "问卷甲", "暂停回收，正在编辑");
        menu(main, "问卷甲", "发布问卷更新");
        status(main, "问卷甲", "回收中");
        // The count of 2 is the question from each addQuestion call.
        assertEquals(2, Jobs.backend("GET", "classes/Survey/" + s.objectId, null).getInt("questionCount"));

        // The clipboard is cleared first, so the match below comes from this menu entry and not
        // from the earlier copy button.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
        menu(main, "问卷甲", "复制问卷链接");
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(main, "问卷甲", "详细信息");
        // The details sheet shows the id in upper case.
        assertNotNull(find(sheet(main, "SurveyInfoFragment"), s.objectId.toUpperCase()));
        tap(row(main, "问卷甲").findViewById(R.id.btnPro));
        assertNotNull(sheet(main, "ProMenuFragment").findViewById(R.id.btnGoPay));
        menu(main, "问卷甲", "预览");
        WebPreviewActivity web = Jobs.next(main, WebPreviewActivity.class);
        Jobs.waitUntil("page", () -> shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // The preview loads a page that names the survey by id.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().contains("id=" + s.objectId));

        Survey other = survey(main, "问卷乙");
        menu(main, "问卷乙", "删除问卷");
        // In this delete dialog the negative button is the one that deletes.
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("deleted", () -> row(main, "问卷乙") == null);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // The backend record is still readable after deletion and has a positive deleteAt.
        assertTrue(Jobs.backend("GET", "classes/Survey/" + other.objectId, null).getLong("deleteAt") > 0);
    }

    /** Waits until the row shows this status label, as the user sees it before opening its menu. */
    static void status(MainActivity main, String title, String label) {
        // While the row is missing, find is passed null and returns null, so the wait keeps
        // polling instead of failing.
        Jobs.waitUntil(label, () -> find(row(main, title), label) != null);
    }
}
