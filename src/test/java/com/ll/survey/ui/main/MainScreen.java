/*
 * Helpers for the main screen jobs tests: tapping views and idling the main looper, finding sheets
 * by fragment tag, rows by title and TextViews by shown text, opening row menus, and reading
 * launched intents. addQuestion changes data underneath the UI by writing to Room and the backend
 * in the background, then waits until the presenter's list shows the new count. Each finder polls
 * through Jobs.waitUntil or returns null, so callers can wait on them.
 */
package com.ll.survey.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.PointerUtils;

import org.robolectric.shadows.ShadowLooper;

import bolts.Task;

/** What a user sees and taps on the main screen and its sheets (used by the jobs tests). */
public final class MainScreen {
    private MainScreen() {
    }

    /** Opens the quick-create sheet, enters title and starts; returns the Activity it opens, if any. */
    public static Intent quickCreate(MainActivity main, String title) {
        // The same button opens the sheet; at the survey cap it shows a toast instead.
        Jobs.click(main, R.id.btnAction);
        View sheet = sheet(main, "NewSurveyFragment");
        ((TextInputLayout) sheet.findViewById(R.id.etTitle)).getEditText().setText(title);
        tap(sheet.findViewById(R.id.btnStart));
        // No editor starts for an empty title, so there is nothing to wait for.
        if (title.isEmpty()) return null;
        // A one-element array lets the wait lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        Jobs.waitUntil("editor", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Adds a question to a survey and gives it the status, as the question list's save (and, for
     * status 4, its "finish editing") does: Room, then a PUT of questionCount and status.
     */
    public static Survey addQuestion(MainActivity main, String title, int status) {
        // The edits go to a clone, so the presenter's entry changes only when the stored survey is
        // listed again, which the final wait watches.
        Survey s = survey(main, title).clone();
        // For a survey with 0 questions, count is 1 and the new question gets sortId 0.
        int count = s.questionCount + 1;
        Task<Void> t = Task.callInBackground(() -> {
            Question q = Question.getQuestionSex();
            q.localLike = 0;
            q.sortId = count - 1;
            q.survey = PointerUtils.surveyPointer(s.objectId);
            main.presenter.repository.getSurveyDao().insertQuestion(q);
            // The update object carries only the count and status; the same values are also put on
            // the local copy so that Room and the backend agree.
            Survey put = Survey.getUpdateSurvey();
            put.questionCount = s.questionCount = count;
            put.status = s.status = status;
            main.presenter.apiService.updateSurvey(s.objectId, put, null).execute();
            // Room is updated after the PUT has returned, and the updated copy replaces the listed
            // survey.
            main.presenter.repository.getSurveyDao().insertSurvey(s);
            return null;
        });
        Jobs.waitUntil("question saved", () -> t.isCompleted() && survey(main, title).questionCount == count);
        return s;
    }

    public static Survey survey(MainActivity main, String title) {
        // Returns the first survey in the presenter's list with this exact title, or null.
        for (Survey s : main.presenter.surveys) if (title.equals(s.title)) return s;
        return null;
    }

    /**
     * Expects a chooser to have been started and returns the intent it wraps, whose extras hold
     * what is shared.
     */
    public static Intent shared(MainActivity main) {
        Intent[] next = new Intent[1];
        Jobs.waitUntil("chooser", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
        return next[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static void tap(View v) {
        v.performClick();
        // Runs the work the click posted to the main thread before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    public static View sheet(MainActivity main, String tag) {
        Fragment[] f = new Fragment[1];
        // Waits for the fragment and for its view, and returns that view rather than the dialog
        // window.
        Jobs.waitUntil(tag, () -> (f[0] = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    /** The shown TextView with this text under root. */
    public static View find(View root, String text) {
        // Only a shown TextView matches; contentEquals compares against any CharSequence, and the
        // first match in depth-first order wins.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Searches only rows the RecyclerView currently holds as children, so a row scrolled out of
     * view gives null.
     */
    public static View row(MainActivity main, String title) {
        for (int i = 0; i < main.rvSurvey.getChildCount(); i++) {
            View r = main.rvSurvey.getChildAt(i);
            if (r.findViewById(R.id.tvTitle) != null && find(r.findViewById(R.id.tvTitle), title) != null) return r;
        }
        return null;
    }

    /** Opens the row's menu sheet and taps the entry. */
    public static void menu(MainActivity main, String title, String entry) {
        tap(row(main, title).findViewById(R.id.btnMenu));
        View[] e = new View[1];
        // The sheet is looked up again on every try, because both it and its entry appear
        // asynchronously.
        Jobs.waitUntil(entry, () -> (e[0] = find(sheet(main, "SurveyMenuFragment"), entry)) != null);
        View v = e[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }
}
