/*
 * Drives the survey editor's theme tab end to end under Robolectric and checks what reaches the
 * backend. themeIsSaved applies a preset, switches to the conversational layout, sets colours
 * through the colour picker, edits the end prompt, and takes the avatar and background from links
 * put on the clipboard, then reads the saved survey's extra back from the backend.
 * localBackgroundIsUploaded feeds a generated PNG through the system content picker and waits for
 * its uploaded address. The static helpers find a dialog fragment's window by tag, walk its views
 * and drive the picker; the other tests in this package reuse them.
 */
package com.ll.survey.ui.edit;

import static com.ll.survey.ui.edit.EditorSettingsJobsTest.dialogEdit;
import static com.ll.survey.ui.edit.EditorSettingsJobsTest.openEditor;
import static com.ll.survey.ui.edit.EditorSettingsJobsTest.row;
import static com.ll.survey.ui.edit.EditorSteps.pickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.epoxy.EpoxyControllerAdapter;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.edit.model.ThemeEpoxyModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorThemeJobsTest {

    /**
     * The background flows read pictures from device storage, so both storage permissions are
     * granted before every test.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the decor view of a dialog fragment's window, so findViewById searches the whole
     * dialog and not just the fragment's own view.
     */
    static View sheet(FragmentManager fm, String tag) {
        // The lookup is repeated inside the wait because both the fragment and its dialog appear
        // only after the transaction and the dialog creation have run.
        Jobs.waitUntil(tag, () -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Sets the colour picker's R, G, B bars and presses its OK button. */
    static void pickColor(FragmentManager fm, int... rgb) {
        // Expects the picker sheet to be open already and leaves only after the picker fragment
        // has gone.
        View picker = sheet(fm, "colorPicker");
        List<View> views = new ArrayList<>();
        collect(picker, views);
        // Seek bars get the values in the order collect meets them, depth first, so rgb needs at
        // least as many values as the sheet has bars; pickColor(fm, 255, 0, 0) is later read back
        // as "#ff0000".
        int bar = 0;
        for (View v : views) {
            if (v instanceof SeekBar) ((SeekBar) v).setProgress(rgb[bar++]);
        }
        // Every Button in the sheet is clicked; the wait below passes only if one of those clicks
        // removes the picker fragment.
        for (View v : views) {
            if (v instanceof Button) v.performClick();
        }
        Jobs.waitUntil("picker closed", () -> fm.findFragmentByTag("colorPicker") == null);
    }

    /**
     * Adds v and then every view below it in depth-first order; a plain View adds only itself
     * because the loop condition fails at once.
     */
    static void collect(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Puts a link on the system clipboard; the paste-from-clipboard items chosen later read it
     * from there.
     */
    static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("url", text));
    }

    /** J40, J41, J42, J43, J45: preset theme, layout style, colours, background link, end prompt and avatar are saved. */
    @Test
    public void themeIsSaved() throws Exception {
        EditingActivity editing = openEditor("主题问卷");
        FragmentManager fm = editing.getSupportFragmentManager();
        // Page 2 of the editor's pager is the theme tab, and its fragment is read from the same
        // index.
        editing.vpContent.setCurrentItem(2);
        ThemeSettingFragment f = (ThemeSettingFragment) editing.getFragments().get(2);
        // The tab's survey is filled in asynchronously, so nothing on the tab is touched until it
        // is set.
        Jobs.waitUntil("theme tab", () -> f.survey != null);

        Jobs.click(editing, R.id.btnSelectTheme);
        // The fragment is fetched before any wait, so it has to be registered once the click
        // returns; sheet() then waits for its dialog.
        SelectThemeFragment select = (SelectThemeFragment) fm.findFragmentByTag("SelectThemeFragment");
        sheet(fm, "SelectThemeFragment");
        // Waits for at least three shown presets so that child index 2 exists.
        Jobs.waitUntil("presets", () -> select.rvTheme.getChildCount() > 2);
        View preset = select.rvTheme.getChildAt(2);
        // The expected colour is read from the Epoxy model at that child's adapter position, which
        // ties the assertion to whichever preset was tapped rather than to a fixed value.
        String color = ((ThemeEpoxyModel) ((EpoxyControllerAdapter) select.rvTheme.getAdapter())
                .getModelAtPosition(select.rvTheme.getChildAdapterPosition(preset))).getThemeColor();
        preset.performClick();
        select.btnSelect.performClick();
        Jobs.waitUntil("preset applied", () -> color.equals(editing.survey.extra.themeColor));

        // Opening and closing the plain sheet first checks that layout and sheet are paired before
        // the layout changes.
        Jobs.click(editing, R.id.btnChangeColor); // classic layouts get the plain colour sheet
        sheet(fm, "EditColorFragment");
        ((DialogFragment) fm.findFragmentByTag("EditColorFragment")).dismiss();
        // Switching to the conversational layout is what makes themeType 4 below and opens the
        // type-4 colour sheet next.
        editing.findViewById(R.id.rbThemeConversational).performClick();
        Jobs.click(editing, R.id.btnChangeColor);
        // The question text colour is picked as pure red.
        sheet(fm, "EditColorType4Fragment").findViewById(R.id.tvQuestionColor).performClick();
        pickColor(fm, 255, 0, 0);
        ((DialogFragment) fm.findFragmentByTag("EditColorType4Fragment")).dismiss();
        // The question background colour is picked as pure blue, read back as "#0000ff".
        Jobs.click(editing, R.id.btnColorQuestionBG);
        pickColor(fm, 0, 0, 255);

        row(f.rvThemeSetting, "对话 1 结尾提示语").performClick();
        // The trailing space is deliberate: the saved prompt is expected without it, so the value
        // is trimmed on save.
        dialogEdit().setText("谢谢参与 ");
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        row(f.rvThemeSetting, "自定义对话头像").performClick();
        // The clipboard is set before the avatar menu opens, so item 1 reads this link.
        copy("http://127.0.0.1:1338/img/p1.png");
        sheet(fm, "EditAvatarFragment").findViewById(R.id.ivAvatarQuestion).performClick();
        pickItem(1); // 从粘贴板链接
        ((DialogFragment) fm.findFragmentByTag("EditAvatarFragment")).dismiss();

        // Choosing the image background is what saves bgType 2, and it exposes the add-background
        // button.
        editing.findViewById(R.id.rbBGImg).performClick();
        copy("http://127.0.0.1:1338/img/p2.png");
        Jobs.click(editing, R.id.ivAddBgPC);
        pickItem(1);

        // The id is taken before Done because the activity finishes right after.
        String id = editing.survey.objectId;
        Jobs.click(editing, R.id.btDone);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        // The survey is read straight from the backend, so each assertion checks the saved record
        // and not the editor's memory.
        JSONObject extra = Jobs.backend("GET", "classes/Survey/" + id, null).getJSONObject("extra");
        assertEquals(color, extra.getString("themeColor"));
        assertEquals(4, extra.getInt("themeType"));
        assertEquals("#ff0000", extra.getString("textColor"));
        assertEquals("#0000ff", extra.getString("colorQuestionBg"));
        assertEquals("谢谢参与", extra.getString("submitMsg"));
        assertEquals("http://127.0.0.1:1338/img/p1.png", extra.getString("avatarQuestion"));
        assertEquals(2, extra.getInt("bgType"));
        assertEquals("http://127.0.0.1:1338/img/p2.png", extra.getString("bgImgUrl"));
    }

    /** J42: a picture picked from the device is uploaded and its hosted address becomes the background. */
    @Test
    public void localBackgroundIsUploaded() throws Exception {
        EditingActivity editing = openEditor("本地背景");
        editing.vpContent.setCurrentItem(2);
        ThemeSettingFragment f = (ThemeSettingFragment) editing.getFragments().get(2);
        Jobs.waitUntil("theme tab", () -> f.survey != null);
        editing.findViewById(R.id.rbBGImg).performClick();
        Jobs.click(editing, R.id.ivAddBgPC);
        // Item 0 starts the system content picker instead of reading the clipboard.
        pickItem(0); // 从本地文件
        // An 8 by 8 PNG is written to the cache directory to act as the file the user picks; its
        // file Uri is returned as the picker's result.
        File png = new File(editing.getCacheDir(), "bg.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric records the picker launch instead of showing it, so the test reads the
        // intent and answers it itself.
        ShadowActivity.IntentForResult picker = shadowOf(editing).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(editing).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The field is first checked against null, and then counts only once it holds an http
        // address, that is, the uploaded one and not the local Uri.
        Jobs.waitUntil("uploaded", () -> f.survey.extra.bgImgUrl != null && f.survey.extra.bgImgUrl.startsWith("http"));
        assertTrue(f.survey.extra.bgImgUrl.endsWith(".png"));

        // An avatar sheet closed while its picture uploads: the answer still hides the loading.
        FragmentManager fm = editing.getSupportFragmentManager();
        editing.findViewById(R.id.rbThemeConversational).performClick();
        row(f.rvThemeSetting, "自定义对话头像").performClick();
        // Starts the same local upload for the answer avatar.
        sheet(fm, "EditAvatarFragment").findViewById(R.id.ivAvatarAnswer).performClick();
        pickItem(0);
        picker = shadowOf(editing).getNextStartedActivityForResult();
        // The sheet is dismissed right after the result, while the upload may still be running.
        shadowOf(editing).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((DialogFragment) fm.findFragmentByTag("EditAvatarFragment")).dismiss();
        // Passes when the newest dialog is neither an AlertDialog nor the avatar sheet, which
        // holds ivAvatarAnswer, and is no longer showing; that is, a loading dialog was opened for
        // the upload and then hidden.
        Jobs.waitUntil("upload answered", () -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            return !(loading instanceof AlertDialog) && loading.findViewById(R.id.ivAvatarAnswer) == null && !loading.isShowing();
        });
    }
}
