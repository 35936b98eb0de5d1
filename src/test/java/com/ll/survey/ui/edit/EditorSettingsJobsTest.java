/*
 * Checks that the base-settings page saves its values and that an invalid target count falls back
 * to 100. openEditor waits for the quick-created survey to load. row and find locate settings rows
 * by title or subtitle after forcing a layout. dialogEdit returns the first text field of the
 * latest dialog.
 */
package com.ll.survey.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditorSettingsJobsTest {

    /** The editor of a survey quick-created from the main screen, with the survey loaded. */
    static EditingActivity openEditor(String title) {
        // EditorSteps.openEditor returns as soon as the editor starts, and survey stays null until
        // it is loaded.
        EditingActivity editing = EditorSteps.openEditor(title);
        Jobs.waitUntil("survey loaded", () -> editing.survey != null);
        return editing;
    }

    /** The row of a settings list whose title (or subtitle) is title. */
    static View row(RecyclerView rv, String title) {
        // find is called again after the wait, and it returns the row the wait just saw.
        Jobs.waitUntil("row " + title, () -> find(rv, title) != null);
        return find(rv, title);
    }

    /** The text field of the latest dialog. */
    static EditText dialogEdit() {
        return edit(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static EditText edit(View v) {
        // The search is depth-first, pre-order, and stops at the first EditText. A leaf that is
        // not an EditText ends the loop at once and yields null.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static View find(RecyclerView rv, String title) {
        // A zero MeasureSpec is UNSPECIFIED. Laying out at 1080 by 5000 binds enough rows for the
        // search to reach rows below the first screen.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tvTitle);
            TextView sub = rv.getChildAt(i).findViewById(R.id.tvSubTitle);
            // The subtitle is compared only for a non-empty title. So row(rv, "") matches only a
            // row whose tvTitle is empty, not every row with an empty subtitle.
            if (t != null && (title.contentEquals(t.getText()) || !title.isEmpty() && title.contentEquals(sub.getText()))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** J39, J45: the base settings (title, password, target count, end time, switches) are saved to the server. */
    @Test
    public void baseSettingsAreSaved() throws Exception {
        EditingActivity editing = openEditor("设置问卷");
        editing.vpContent.setCurrentItem(1);
        BaseSettingFragment f = (BaseSettingFragment) editing.getFragments().get(1);
        Jobs.waitUntil("settings shown", () -> f.rvSettings != null && f.rvSettings.getAdapter().getItemCount() > 0);
        f.etTitle.getEditText().setText("新标题");
        row(f.rvSettings, "设置访问密码").performClick();
        // The value is typed with spaces around it, yet the saved passcode is expected to be
        // "abc".
        dialogEdit().setText(" abc ");
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The target count row is clicked once, and the saved targetCount is then expected to be
        // 100.
        row(f.rvSettings, editing.getString(R.string.target_count)).performClick();
        row(f.rvSettings, "设置问卷结束时间").performClick();
        row(f.rvSettings, "问卷结束时间").performClick(); // the time row shows the end as its subtitle
        // DatePickerDialog months are zero-based, so 4 is May. This matches the "2031-5-6" check
        // below, which adds 1.
        Jobs.waitUntil("date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 4, 6);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is expected to appear after the date is confirmed.
        Jobs.waitUntil("time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each switch is clicked once. Afterwards randomSort and checkBrowserFingerprint are
        // expected true and showSortNumber false.
        row(f.rvSettings, "问题乱序").performClick();
        row(f.rvSettings, "同一设备同一浏览器只能回答一次").performClick();
        row(f.rvSettings, "显示问题编号").performClick();
        String id = editing.survey.objectId;
        Jobs.click(editing, R.id.btDone);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        JSONObject s = Jobs.backend("GET", "classes/Survey/" + id, null);
        assertEquals("新标题", s.getString("title"));
        assertEquals("abc", s.getString("passcode"));
        assertEquals(100, s.getInt("targetCount"));
        // Calendar.getInstance uses the default time zone, which the comparison relies on.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(s.getLong("finishAt"));
        assertEquals("2031-5-6 9:30", end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-"
                + end.get(Calendar.DAY_OF_MONTH) + " " + end.get(Calendar.HOUR_OF_DAY) + ":" + end.get(Calendar.MINUTE));
        JSONObject extra = s.getJSONObject("extra");
        assertTrue(extra.getBoolean("randomSort"));
        assertTrue(extra.getBoolean("checkBrowserFingerprint"));
        assertEquals(false, extra.getBoolean("showSortNumber"));
    }

    /** J39: a blank or out-of-range target count falls back to 100. */
    @Test
    public void invalidTargetCountFallsBackTo100() {
        EditingActivity editing = openEditor("目标数");
        editing.vpContent.setCurrentItem(1);
        BaseSettingFragment f = (BaseSettingFragment) editing.getFragments().get(1);
        Jobs.waitUntil("settings shown", () -> f.rvSettings != null && f.rvSettings.getAdapter().getItemCount() > 0);
        row(f.rvSettings, editing.getString(R.string.target_count)).performClick();
        // Each pair is the input and the expected targetCount. Every case starts from the value
        // left by the previous one. Because 99999999999 follows 250 and yields 100, an
        // out-of-range entry resets to 100 rather than keeping the previous value.
        String[][] cases = {{"250", "250"}, {"99999999999", "100"}, {"42", "42"}, {"  ", "100"}};
        for (String[] c : cases) {
            row(f.rvSettings, "").performClick(); // the count row has no title
            dialogEdit().setText(c[0]);
            Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
            // targetCount is read right after the button press, without waiting.
            assertEquals(c[1], String.valueOf(editing.survey.targetCount));
        }
    }
}
