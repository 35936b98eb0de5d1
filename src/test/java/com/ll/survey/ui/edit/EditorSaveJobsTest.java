/*
 * Covers leaving the editor. Leaving by the toolbar and discarding must leave the original title
 * both in the local database and on the server. Saving a survey that already has questions must
 * store the status, the question count and the per-answer jumps on the server. The jumps are set
 * through the JumpActionFragment dialog.
 */
package com.ll.survey.ui.edit;

import static com.ll.survey.ui.edit.EditorSettingsJobsTest.openEditor;
import static com.ll.survey.ui.edit.EditorSteps.pass;
import static com.ll.survey.ui.edit.EditorSteps.pickItem;
import static com.ll.survey.ui.edit.EditorSteps.questionList;
import static com.ll.survey.ui.edit.EditorSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.main.MainScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveJobsTest {

    /** J45: leaving by the toolbar with unsaved edits asks first; "退出" discards them. */
    @Test
    public void exitDiscardsEdits() throws Exception {
        EditingActivity editing = openEditor("原标题");
        // Fragment 1 of the editor is the base-settings page shown on pager page 1.
        BaseSettingFragment f = (BaseSettingFragment) editing.getFragments().get(1);
        editing.vpContent.setCurrentItem(1);
        // The test waits until etTitle exists and already shows the original title before typing
        // over it.
        Jobs.waitUntil("title field", () -> f.etTitle != null && "原标题".contentEquals(f.etTitle.getEditText().getText()));
        f.etTitle.getEditText().setText("改过的标题");
        // Child 0 of the toolbar is used as its navigation button.
        editing.toolbar.getChildAt(0).performClick();
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        // A LiveData from the DAO delivers values only while it has an active observer, so a no-op
        // observeForever is attached before waiting for the value.
        LiveData<Survey> local = editing.repository.getSurveyDao().observeSurveyByObjectId(editing.survey.objectId);
        local.observeForever(x -> { });
        Jobs.waitUntil("local survey", () -> local.getValue() != null);
        assertEquals("原标题", local.getValue().title);
        assertEquals("原标题", Jobs.backend("GET", "classes/Survey/" + editing.survey.objectId, null).getString("title"));
    }

    /**
     * J45 (published survey), J37: added questions are published on save, with the per-answer
     * jumps set on the first question (男 to "end (counted)", 女 to the added question), and the
     * survey runs again.
     */
    @Test
    public void savingPublishedSurveyPublishesQuestions() throws Exception {
        MainActivity main = Jobs.signIn("p4");
        // quickCreate returns the Intent that opens the editor. The editor is started with it only
        // after MainScreen.addQuestion has given the survey a first question.
        Intent editor = MainScreen.quickCreate(main, "发布后编辑");
        Jobs.waitUntil("listed on main", () -> MainScreen.survey(main, "发布后编辑") != null);
        Survey s = MainScreen.addQuestion(main, "发布后编辑", 4);
        EditingActivity editing = Jobs.start(EditingActivity.class, editor);
        // The editor counts as loaded once the survey and its one existing question are present.
        Jobs.waitUntil("loaded", () -> editing.survey != null && editing.questions.size() == 1);
        EditorSteps.addQuestion(editing, "单选题", "发布后加的问题", "甲", "乙");
        Jobs.waitUntil("listed", () -> editing.questions.size() == 2);
        row(questionList(editing), "您的性别是?").findViewById(R.id.ibJumpAction).performClick();
        pass(editing, 500);
        DialogFragment jump = (DialogFragment) editing.getSupportFragmentManager().findFragmentByTag("JumpActionFragment");
        RecyclerView rules = jump.getDialog().findViewById(R.id.recyclerView);
        // The loop runs twice. Each pass adds a rule, gives it the first answer that has no rule
        // yet (男 first, then 女), and picks target index 0 and then 2. These map, per the test's
        // comment, to the counted end and to the added question.
        for (int target : new int[]{0, 2}) {
            jump.getDialog().findViewById(R.id.ibAdd).performClick();
            pickItem(1); // 普通跳转
            pass(editing, 500);
            // A new rule row shows the placeholder text until its answer and target are set, so
            // this finds the rule just added.
            row(rules, "请选择 > ").findViewById(R.id.tvOption).performClick();
            pickItem(0); // the first answer without a rule
            pass(editing, 500);
            row(rules, "请选择 > ").findViewById(R.id.tvTarget).performClick();
            pickItem(target);
            pass(editing, 500);
        }
        // The checks use ==, so each answer must share one row with its target.
        assertTrue(row(rules, "男") == row(rules, "结束 (计入统计) ") && row(rules, "女") == row(rules, "2. 发布后加的问题"));
        jump.getDialog().findViewById(R.id.ibOK).performClick();
        Jobs.waitUntil("jump saved", () -> "修改已保存".equals(ShadowToast.getTextOfLatestToast())
                && editing.questions.get(0).getJumpAction().actionItems.size() == 2);
        Jobs.click(editing, R.id.btDone);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        JSONObject saved = Jobs.backend("GET", "classes/Survey/" + s.objectId, null);
        assertEquals(1, saved.getInt("status"));
        assertEquals(2, saved.getInt("questionCount"));
        org.json.JSONArray stored = EditorQuestionsJobsTest.serverQuestions(editing);
        // serverQuestions orders by sortId, so entry 1 is the added question. Its objectId is the
        // expected target of 女, while 男 maps to "submit".
        assertEquals("[{\"answer\":\"男\",\"target\":\"submit\"},{\"answer\":\"女\",\"target\":\""
                + stored.getJSONObject(1).getString("objectId") + "\"}]",
                stored.getJSONObject(0).getJSONObject("jumpAction").getJSONArray("actionItems").toString());
    }
}
