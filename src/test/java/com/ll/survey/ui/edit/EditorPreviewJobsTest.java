/*
 * Checks the editor's preview tab, which is page 3 of the pager. With no questions it toasts a
 * request for one. After a question is added, its WebView loads the survey's preview URL, and the
 * desktop button switches the mode.
 */
package com.ll.survey.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ll.survey.Jobs;
import com.ll.survey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditorPreviewJobsTest {

    /** J44: the preview tab asks for a question first, then loads the survey's preview page and switches mobile/desktop. */
    @Test
    public void previewInEditor() {
        EditingActivity editing = EditorSettingsJobsTest.openEditor("预览问卷");
        PreviewFragment preview = (PreviewFragment) editing.getFragments().get(3);
        editing.vpContent.setCurrentItem(3);
        Jobs.waitUntil("question asked for", () -> editing.getString(R.string.preview_required_questions).equals(ShadowToast.getTextOfLatestToast()));
        editing.vpContent.setCurrentItem(0);
        EditorSteps.addQuestion(editing, "单选题", "预览的问题", "是", "否");
        Jobs.waitUntil("question listed", () -> editing.questions.size() == 1);
        editing.vpContent.setCurrentItem(3);
        // Each poll advances the main looper by 600 ms so that delayed work can run. The loaded
        // URL must carry the survey's objectId followed by mode=preview.
        Jobs.waitUntil("preview loaded", () -> {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            String url = shadowOf(preview.webView).getLastLoadedUrl();
            return url != null && url.contains("id=" + editing.survey.objectId + "&mode=preview");
        });
        // The desktop button is expected to be visible once the preview is loaded.
        assertEquals(View.VISIBLE, editing.btnPreviewDesktop.getVisibility());
        Jobs.click(editing, R.id.btnPreviewDesktop);
        assertEquals(editing.getString(R.string.switch_preview_mode_pc), ShadowToast.getTextOfLatestToast());
        // The test waits for editing.previewMobile to turn true and then expects the WebView's
        // wide viewport setting to be on.
        Jobs.waitUntil("desktop mode", () -> editing.previewMobile);
        assertTrue(preview.webView.getSettings().getUseWideViewPort());
    }
}
