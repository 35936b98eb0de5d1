package com.ll.survey.ui.edit;

import static com.ll.survey.ui.edit.EditorSettingsJobsTest.openEditor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.main.MainScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveJobsTest {

    /** J45: leaving by the toolbar with unsaved edits asks first; "退出" discards them. */
    @Test
    public void exitDiscardsEdits() throws Exception {
        EditingActivity editing = openEditor("原标题");
        BaseSettingFragment f = (BaseSettingFragment) editing.getFragments().get(1);
        editing.vpContent.setCurrentItem(1);
        Jobs.waitUntil("title field", () -> f.etTitle != null && "原标题".contentEquals(f.etTitle.getEditText().getText()));
        f.etTitle.getEditText().setText("改过的标题");
        editing.toolbar.getChildAt(0).performClick();
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        LiveData<Survey> local = editing.repository.getSurveyDao().observeSurveyByObjectId(editing.survey.objectId);
        local.observeForever(x -> { });
        Jobs.waitUntil("local survey", () -> local.getValue() != null);
        assertEquals("原标题", local.getValue().title);
        assertEquals("原标题", Jobs.backend("GET", "classes/Survey/" + editing.survey.objectId, null).getString("title"));
    }

    /** J45 (published survey): added questions are published on save and the survey runs again. */
    @Test
    public void savingPublishedSurveyPublishesQuestions() throws Exception {
        MainActivity main = Jobs.signIn("p4");
        Intent editor = MainScreen.quickCreate(main, "发布后编辑");
        Jobs.waitUntil("listed on main", () -> MainScreen.survey(main, "发布后编辑") != null);
        Survey s = MainScreen.addQuestion(main, "发布后编辑", 4);
        EditingActivity editing = Jobs.start(EditingActivity.class, editor);
        Jobs.waitUntil("loaded", () -> editing.survey != null && editing.questions.size() == 1);
        EditorSteps.addQuestion(editing, "单选题", "发布后加的问题", "甲", "乙");
        Jobs.waitUntil("listed", () -> editing.questions.size() == 2);
        Jobs.click(editing, R.id.btDone);
        Jobs.waitUntil("editor closed", editing::isFinishing);
        JSONObject saved = Jobs.backend("GET", "classes/Survey/" + s.objectId, null);
        assertEquals(1, saved.getInt("status"));
        assertEquals(2, saved.getInt("questionCount"));
    }
}
