/*
 * Drives the add-survey screen from a signed-in main screen and checks what reaches the backend.
 * The test first fills the form page: a title and a target count of 1000. It then picks a theme, a
 * colour and a background image taken from the clipboard on the theme page, and saves. The saved
 * Survey record is fetched by the objectId of its main-screen row. The same survey is reopened
 * through that row's setting button, retitled and saved again. The static helpers locate widgets
 * inside the form and inside the colour-picker sheet.
 */
package com.ll.survey.ui.addsurvey;

import static com.ll.survey.ui.main.MainScreen.row;
import static com.ll.survey.ui.main.MainScreen.survey;
import static com.ll.survey.ui.main.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddSurveyJobsTest {
    /** J19, J21, J20: create with full settings (target, theme, colour, background image), then edit its summary. */
    @Test
    public void createWithFullSettingsThenEditSummary() throws Exception {
        MainActivity main = Jobs.signIn("p2d");
        Jobs.click(main, R.id.btnCreate);
        AddSurveyActivity add = Jobs.next(main, AddSurveyActivity.class);
        // The form is looked up only after waitUntil reports the title field present.
        Jobs.waitUntil("form", () -> add.findViewById(R.id.etTitle) != null);
        title(add).setText("完整问卷");
        // Once a title has been typed, the Done button is expected to be visible.
        assertEquals(View.VISIBLE, add.btDone.getVisibility());
        // Ticking the checkbox turns the target count on, and the label then reflects the typed
        // count.
        tap(add.findViewById(R.id.cbSetTargetCount));
        ((TextView) add.findViewById(R.id.etTargetCount)).setText("1000");
        assertEquals("目标 1000 份", ((TextView) add.findViewById(R.id.tvTargetCount)).getText().toString());

        // Page 1 of the pager holds the theme settings, and the test waits for its radio group
        // before tapping.
        add.vpContent.setCurrentItem(1);
        Jobs.waitUntil("theme page", () -> add.findViewById(R.id.rgTheme) != null);
        tap(add.findViewById(R.id.rbThemeClassical));
        tap(add.findViewById(R.id.btnColorTheme));
        // The three bars are set to 255, 0 and 0, and the check further down expects "#ff0000", so
        // they are taken as red, green and blue in that order.
        ViewGroup picker = (ViewGroup) sheetOf(add, "colorPicker");
        bar(picker, 0).setProgress(255);
        bar(picker, 1).setProgress(0);
        bar(picker, 2).setProgress(0);
        tap(button(picker));
        tap(add.findViewById(R.id.rbBGImg));
        // Storage permissions are granted up front, before the background image picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The URL goes on the clipboard, and the check further down expects bgImgUrl to equal it
        // after entry 2 of the source dialog is chosen.
        String img = add.getString(R.string.unsplash_api_url) + "img/bg.png";
        ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", img));
        tap(add.findViewById(R.id.ivAddBgMobile));
        Jobs.waitUntil("source dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick returns true only when a click listener handled the item.
        assertTrue(items.performItemClick(items.getChildAt(2), 2, 2));

        tap(add.btDone);
        // A one-element array lets the lambda store the started Intent, since a lambda can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        Jobs.waitUntil("question list", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("com.ll.survey.ui.qlist.QuestionListActivity", next[0].getComponent().getClassName());
        Jobs.waitUntil("row", () -> row(main, "完整问卷") != null);
        String id = survey(main, "完整问卷").objectId;
        JSONObject s = Jobs.backend("GET", "classes/Survey/" + id, null);
        assertEquals(1000, s.getInt("targetCount"));
        JSONObject extra = s.getJSONObject("extra");
        // The four values are joined into one string, so a mismatch shows them all at once:
        // themeType 1, the red colour, bgType 2 and the clipboard URL.
        assertEquals("1 #ff0000 2 " + img, extra.getInt("themeType") + " " + extra.getString("themeColor") + " " + extra.getInt("bgType") + " " + extra.getString("bgImgUrl"));

        // The row's setting button opens AddSurveyActivity again, this time titled as an editor of
        // the summary.
        tap(row(main, "完整问卷").findViewById(R.id.btnSetting));
        AddSurveyActivity edit = Jobs.next(main, AddSurveyActivity.class);
        Jobs.waitUntil("form", () -> edit.findViewById(R.id.etTitle) != null);
        assertEquals("编辑问卷摘要", edit.toolbar.getTitle().toString());
        assertEquals("目标 1000 份", ((TextView) edit.findViewById(R.id.tvTargetCount)).getText().toString());
        ((TextView) edit.findViewById(R.id.etTargetCount)).setText("99999999999"); // beyond an int: the target stays
        assertEquals("目标 1000 份", ((TextView) edit.findViewById(R.id.tvTargetCount)).getText().toString());
        title(edit).setText("完整问卷（改）");
        tap(edit.btDone);
        Jobs.waitUntil("saved and closed", edit::isFinishing);
        Jobs.waitUntil("row renamed", () -> row(main, "完整问卷（改）") != null);
        s = Jobs.backend("GET", "classes/Survey/" + id, null);
        // The target stays 1000 because the overlong input was never taken.
        assertEquals("完整问卷（改） 1000", s.getString("title") + " " + s.getInt("targetCount"));
    }

    static TextView title(AddSurveyActivity a) {
        // The title view is a TextInputLayout, and the text lives in its inner EditText.
        return ((TextInputLayout) a.findViewById(R.id.etTitle)).getEditText();
    }

    static View sheetOf(AddSurveyActivity a, String tag) {
        // Both the fragment and its view are awaited, because findFragmentByTag can return a
        // fragment whose view has not yet been created.
        Jobs.waitUntil(tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static SeekBar bar(ViewGroup picker, int i) {
        // Only direct children that are ViewGroups with exactly two children, the second a
        // SeekBar, are counted. The n++ runs only when those checks pass, so i = 0 means the first
        // such row. An AssertionError is thrown when fewer than i + 1 exist.
        for (int c = 0, n = 0; c < picker.getChildCount(); c++) {
            View v = picker.getChildAt(c);
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 2 && ((ViewGroup) v).getChildAt(1) instanceof SeekBar && n++ == i) {
                return (SeekBar) ((ViewGroup) v).getChildAt(1);
            }
        }
        throw new AssertionError("no bar " + i);
    }

    static Button button(ViewGroup picker) {
        // The picker's confirm button is taken to be its last child.
        return (Button) picker.getChildAt(picker.getChildCount() - 1);
    }
}
