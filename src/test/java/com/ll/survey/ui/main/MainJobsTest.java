/*
 * Covers the survey list on the main screen under Robolectric. One test quick-creates a survey
 * after an empty-title attempt, checks the editor launch, tab counts, filtering by tab and by
 * search, the horizontal layout with its add card, and a manual refresh. The other creates ten
 * surveys through the API and checks that the quick-create sheet no longer opens. Screen access
 * goes through the MainScreen helpers, which find rows, sheets and TextViews by their shown text.
 */
package com.ll.survey.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ll.survey.ui.main.MainScreen.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.ui.addsurvey.AddSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bolts.Task;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /** J14, J15, J16, J17, J18: quick create (after an empty title), the list, tabs, search, layout. */
    @Test
    public void quickCreateThenBrowseList() {
        MainActivity main = Jobs.signIn("p2a");
        // An empty title leaves the sheet open and starts nothing, so quickCreate returns null
        // here.
        quickCreate(main, "");
        assertEquals("标题不能为空", ((TextInputLayout) sheet(main, "NewSurveyFragment").findViewById(R.id.etTitle)).getError());
        Intent editor = quickCreate(main, "周末问卷");
        // A quick create goes straight to the editor with expand set to true.
        assertEquals("com.ll.survey.ui.edit.EditingActivity", editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("expand", false));
        Jobs.waitUntil("row", () -> row(main, "周末问卷") != null);
        // The footer "1 / 10" is the one listed survey against the cap of ten that the second test
        // hits.
        Jobs.waitUntil("footer", () -> find(main.rvSurvey, "1 / 10") != null);
        assertEquals("全部 1|编辑中 1|回收中 0", main.rbAll.getText() + "|" + main.rbEditing.getText() + "|" + main.rbRunning.getText());

        // A new survey is still in editing, so the running tab must drop its row and the editing
        // tab must show it.
        main.rbRunning.setChecked(true);
        Jobs.waitUntil("running tab empty", () -> row(main, "周末问卷") == null);
        main.rbEditing.setChecked(true);
        Jobs.waitUntil("editing tab", () -> row(main, "周末问卷") != null);

        Jobs.click(main, R.id.btnRvSearch);
        // Searching for "" returns the first shown TextView with empty text in depth order, which
        // is expected to be the open search view's query field.
        TextView query = (TextView) find(main.searchView, "");
        // A query that the title does not contain hides the row, and a part of the title brings it
        // back.
        query.setText("月");
        Jobs.waitUntil("filtered out", () -> row(main, "周末问卷") == null);
        query.setText("周末");
        Jobs.waitUntil("found", () -> row(main, "周末问卷") != null);
        // Back first closes the search and leaves the activity running.
        main.onBackPressed();
        assertTrue(!main.searchView.isSearchOpen() && !main.isFinishing());

        // The horizontal layout is saved in settings and hides the floating add button; the add
        // card at position 0 takes its place.
        Jobs.click(main, R.id.btnRvOrientation);
        assertEquals(RecyclerView.HORIZONTAL, main.presenter.settings.getMainListOrientation());
        assertEquals(View.GONE, main.mBtAddSurvey.getVisibility());
        Jobs.waitUntil("card", () -> row(main, "周末问卷") != null);
        main.rvSurvey.scrollToPosition(0);
        Jobs.waitUntil("add card", () -> main.rvSurvey.findViewById(R.id.btnAdd) != null);
        tap(main.rvSurvey.findViewById(R.id.btnAdd));
        Jobs.waitUntil("add screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AddSurveyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The refresh stamp must grow, so the test proves that a refresh happened rather than just
        // a click.
        long before = main.presenter.settings.getLastRefreshMainListTime();
        Jobs.click(main, R.id.btRefresh);
        Jobs.waitUntil("refreshed", () -> main.presenter.settings.getLastRefreshMainListTime() > before);
    }

    /** J18 mistake: with 10 surveys the quick-create sheet does not open. */
    @Test
    public void surveyCapStopsQuickCreate() {
        MainActivity main = Jobs.signIn("p2c");
        // The ten surveys are saved one after another through the API, off the main thread, with
        // status 0 and owned by the signed-in user, to reach the cap without the UI.
        Task<Void> t = Task.callInBackground(() -> {
            for (int i = 0; i < 10; i++) {
                Survey s = new Survey();
                s.title = "问卷" + i;
                s.status = 0;
                s.owner = PointerUtils.userPointer(main.presenter.sessionManager.getCurrentUser().getObjectId());
                main.presenter.apiService.saveSurvey(s, true).execute();
            }
            return null;
        });
        Jobs.waitUntil("created", t::isCompleted);
        Jobs.click(main, R.id.btRefresh);
        // The refresh has to list all ten before the button is tried, otherwise the cap would not
        // apply yet.
        Jobs.waitUntil("10 listed", () -> main.presenter.surveys.size() == 10);
        Jobs.click(main, R.id.btnAction);
        assertEquals("当前版本最多只能创建 10 个问卷项目", ShadowToast.getTextOfLatestToast());
        // The cap shows a toast and never adds the sheet's fragment.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NewSurveyFragment"));
    }
}
