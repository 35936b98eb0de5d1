/*
 * Adds a single-choice question whose first option gets an image from the gallery. The test grants
 * storage permissions, opens the editor, fills two options and turns on image choice. It then
 * picks the first source in the dialog and answers the content request with a local file. Once the
 * upload has set the option's URL, it saves and reads the newest question with that title back
 * from the backend. There the image URL and the image-choice flag must match what the screen held.
 */
package com.ll.survey.ui.addquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.edit.EditorSteps;
import com.ll.survey.ui.edit.EditingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * A screen 4000 dp tall, so the option rows are laid out as children and can be reached with
 * getChildAt without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OptionImageJobsTest {
    /** J33: image choice on, a picture from the gallery is uploaded and becomes the option's image. */
    @Test
    public void optionImageFromGallery() throws Exception {
        // Both storage permissions are granted beforehand, so the permission check can go on to
        // the source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditingActivity editor = EditorSteps.openEditor("问卷三");
        EditorSteps.pass(editor, 1500);
        EditorSteps.pickType(editor, "单选题");
        AddQuestionActivity add = Jobs.next(editor, AddQuestionActivity.class);
        ((TextInputLayout) add.findViewById(R.id.etTitle)).getEditText().setText("选一张图");
        EditorSteps.type(add, 0, R.id.etOptionTitleLayout, "猫");
        EditorSteps.type(add, 1, R.id.etOptionTitleLayout, "狗");
        RecyclerView options = add.findViewById(R.id.rvOptions);
        ((CheckBox) add.findViewById(R.id.cbImageChoice)).performClick();
        // The add-image button only shows once image choice is on, so the test waits for it before
        // clicking.
        Jobs.waitUntil("image buttons", () -> options.getChildAt(0).findViewById(R.id.ivAddImage).isShown());
        options.getChildAt(0).findViewById(R.id.ivAddImage).performClick();
        // the permission check shows its wait dialog first
        Jobs.waitUntil("source dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // The first item in the source dialog starts a content request, which stands for the
        // gallery.
        EditorSteps.pickItem(0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        // A small file in the app cache directory serves as the picked picture.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        // The file's Uri is delivered as a successful result to the pending request, which starts
        // the upload.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The URL is only set when the upload ends, and it must be an http address, not the local
        // file Uri.
        Jobs.waitUntil("image uploaded", () -> add.presenter.options.get(0).imageUrl != null);
        assertTrue(add.presenter.options.get(0).imageUrl, add.presenter.options.get(0).imageUrl.startsWith("http"));
        Jobs.click(add, R.id.btDone);
        Jobs.waitUntil("saved", add::isFinishing);
        // Sorting by newest and taking one row picks this run's question, even if earlier runs
        // saved questions with the same title.
        JSONObject q = Jobs.backend("GET", "classes/Question?order=-createdAt&limit=1&where=" + URLEncoder.encode("{\"title\":\"选一张图\"}", "UTF-8"), null)
                .getJSONArray("results").getJSONObject(0);
        assertEquals(add.presenter.options.get(0).imageUrl, q.getJSONArray("options").getJSONObject(0).getString("imageUrl"));
        assertTrue(q.getJSONObject("extra").getBoolean("isImageChoice"));
    }
}
