/*
 * Drives the question-list screen in Robolectric through a real sign-in and survey creation, then
 * checks what the backend stored. openList goes from the main screen through the add-survey screen
 * to a new QuestionListActivity. withText and edit search a view tree depth-first, and row lays a
 * list out until a text appears, then returns that text's row. The single test adds, copies,
 * searches, sorts, previews and deletes questions, and each step relies on the list state the
 * previous one left.
 */
package com.ll.survey.ui.qlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.addsurvey.AddSurveyActivity;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.web.WebPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionListJobsTest {

    /** A survey created with full settings (J19) opens in the question list. */
    static QuestionListActivity openList(String title) {
        MainActivity main = Jobs.signIn("p4");
        Jobs.click(main, R.id.btnCreate);
        AddSurveyActivity add = Jobs.next(main, AddSurveyActivity.class);
        ((TextInputLayout) add.findViewById(R.id.etTitle)).getEditText().setText(title);
        Jobs.click(add, R.id.btDone);
        return Jobs.next(add, QuestionListActivity.class);
    }

    /**
     * Pre-order search that returns the first TextView whose whole text equals text, or null. The
     * instanceof test in the loop condition lets leaves skip the loop, and hidden views are
     * searched too.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static View row(RecyclerView rv, String text) {
        Jobs.waitUntil("row " + text, () -> {
            // Each try measures the list and lays it out in a fixed 1080 by 8000 box, because an
            // unlaid Robolectric list binds no rows; the tall box binds rows far down as well.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 8000);
            return withText(rv, text) != null;
        });
        View v = withText(rv, text);
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    /** J46 (with J36): library questions are added, copied, searched, sorted, previewed, deleted and the count saved. */
    @Test
    public void editQuestionsInListView() throws Exception {
        QuestionListActivity list = openList("列表问卷");
        for (String library : new String[] {"您的性别是?", "您的年龄是?"}) {
            Jobs.click(list, R.id.btAddQuestion);
            row(list.mRvQuestionType, library).performClick();
            row(list.mRvQuestion, library);
        }
        assertEquals(2, list.presenter.questions.size());
        row(list.mRvQuestion, "您的年龄是?").findViewById(R.id.btnLike).performClick();
        Jobs.waitUntil("copied", () -> "已复制，可在添加新问题时使用".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.click(list, R.id.btnRvSearch);
        String found = list.getString(R.string.question_list_footer_search, 1);
        Jobs.waitUntil("search count", () -> { // a list refresh after the copy may still reset the footer
            // The query is typed again on every try, so a footer that a late refresh has reset
            // gets filtered once more; only one question matches, hence the count 1.
            edit(list.searchView).setText("年龄");
            list.mRvQuestion.measure(0, 0);
            list.mRvQuestion.layout(0, 0, 1080, 8000);
            return withText(list.mRvQuestion, found) != null;
        });
        list.searchView.closeSearch();
        Jobs.click(list, R.id.btnSort);
        Jobs.click(list, R.id.btnSort);
        Jobs.click(list, R.id.btnPreview);
        assertEquals(WebPreviewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row(list.mRvQuestion, "您的性别是?").findViewById(R.id.btnDelete).performClick();
        // In this confirm dialog the negative button deletes, as the wait for one remaining
        // question shows.
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("deleted", () -> list.presenter.questions.size() == 1);
        // The id is read before Done finishes the screen; the stored questionCount must then match
        // the one question left.
        String id = list.presenter.survey.objectId;
        Jobs.click(list, R.id.btDone);
        Jobs.waitUntil("list closed", list::isFinishing);
        assertEquals(1, Jobs.backend("GET", "classes/Survey/" + id, null).getInt("questionCount"));
    }
}
