package com.ll.survey.ui.edit;

import static com.ll.survey.ui.edit.EditorSteps.addQuestion;
import static com.ll.survey.ui.edit.EditorSteps.openEditor;
import static com.ll.survey.ui.edit.EditorSteps.pass;
import static com.ll.survey.ui.edit.EditorSteps.pickItem;
import static com.ll.survey.ui.edit.EditorSteps.pickType;
import static com.ll.survey.ui.edit.EditorSteps.questionList;
import static com.ll.survey.ui.edit.EditorSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.addquestion.AddQuestionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** A tall screen, so that every row of the lists is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class EditorQuestionsJobsTest {

    /** The survey's questions on the server, in order. */
    static org.json.JSONArray serverQuestions(EditingActivity editor) throws Exception {
        return Jobs.backend("GET", "classes/Question?order=sortId&where=" + URLEncoder.encode(
                "{\"survey\":{\"__type\":\"Pointer\",\"className\":\"Survey\",\"objectId\":\"" + editor.survey.objectId + "\"}}", "UTF-8"), null)
                .getJSONArray("results");
    }

    /** J30, J31, J32: the editor opens with the type drawer; questions of each type are added, saved and listed. */
    @Test
    public void addQuestionsOfEveryType() throws Exception {
        EditingActivity editor = openEditor("问卷一");
        pass(editor, 1500);
        assertTrue("drawer opened after quick-create", editor.drawerLayout.isDrawerOpen(Gravity.END));
        addQuestion(editor, "单选题", "你喜欢什么颜色", "红", "蓝");
        Jobs.waitUntil("row listed", () -> row(questionList(editor), "你喜欢什么颜色") != null);
        String[] names = {"多选题", "评分题", "下拉题", "单行文本题", "多行文本题", "时间日期选择题", "段落说明", "附件题"};
        for (String name : names) {
            addQuestion(editor, name, "题目" + name, name.endsWith("选题") || name.equals("下拉题") ? new String[]{"甲", "乙"} : new String[0]);
        }
        Jobs.waitUntil("all listed", () -> editor.questions.size() == 9);
        org.json.JSONArray found = serverQuestions(editor);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < found.length(); i++) {
            types.append(found.getJSONObject(i).getInt("type"));
        }
        assertEquals("123645789", types.toString());
        assertEquals(2, found.getJSONObject(0).getJSONArray("options").length());
        // expand all shows the options; the search keeps only the matching question
        Jobs.click(editor, R.id.btnExpand);
        pass(editor, 500);
        Jobs.waitUntil("options shown", () -> row(questionList(editor), "红") != null);
        Jobs.click(editor, R.id.btnRvSearch);
        ((EditText) ((ViewGroup) editor.searchView.getChildAt(0)).getChildAt(0)).setText("颜色");
        pass(editor, 500);
        Jobs.waitUntil("filtered", () -> row(questionList(editor), "题目评分题") == null && row(questionList(editor), "你喜欢什么颜色") != null);
    }

    /**
     * J34, J35, J36, J37, J38: on a survey with two choice questions, a jump to the end is set on
     * the first, the questions are swapped, the first is copied to the library and reused as a third,
     * the copy in the survey is deleted, and a welcome screen is added and retitled.
     */
    @Test
    public void questionListActions() throws Exception {
        EditingActivity editor = openEditor("问卷二");
        pass(editor, 1500);
        addQuestion(editor, "单选题", "第一题", "甲", "乙");
        addQuestion(editor, "单选题", "第二题", "丙", "丁");
        Jobs.waitUntil("two listed", () -> row(questionList(editor), "第二题") != null);
        // J37: jump of the first question: default target "end (counted)"
        row(questionList(editor), "第一题").findViewById(R.id.ibJumpAction).performClick();
        pass(editor, 500);
        DialogFragment jump = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("JumpActionFragment");
        jump.getDialog().findViewById(R.id.ibAdd).performClick();
        pickItem(0);
        pickItem(0);
        jump.getDialog().findViewById(R.id.ibOK).performClick();
        pass(editor, 500);
        Jobs.waitUntil("jump saved", () -> "修改已保存".equals(ShadowToast.getTextOfLatestToast())
                && "submit".equals(editor.questions.get(0).getJumpAction().defaultTo));
        // J35: the first question is dropped below the second; the new order is stored
        QuestionListFragment list = (QuestionListFragment) editor.getFragments().get(0);
        list.questionAdapter.onGroupDragStarted(0);
        list.questionAdapter.onGroupDragFinished(0, 1, true);
        pass(editor, 500);
        Jobs.waitUntil("order stored", () -> editor.questions.size() == 2 && "第二题".equals(editor.questions.get(0).title));
        // J36: copy the (now second) first question into the library, then reuse it from the drawer
        View first = row(questionList(editor), "第一题");
        first.findViewById(R.id.ibMore).performClick();
        first.findViewById(R.id.btnLike).performClick();
        Jobs.waitUntil("copied", () -> editor.getString(R.string.question_list_copy).equals(ShadowToast.getTextOfLatestToast()));
        pickType(editor, "第一题");
        AddQuestionActivity reuse = Jobs.next(editor, AddQuestionActivity.class);
        assertEquals("第一题", ((TextInputLayout) reuse.findViewById(R.id.etTitle)).getEditText().getText().toString());
        ((TextInputLayout) reuse.findViewById(R.id.etTitle)).getEditText().setText("第三题");
        Jobs.click(reuse, R.id.btDone);
        Jobs.waitUntil("third listed", () -> row(questionList(editor), "第三题") != null);
        // J34: delete it again through the row's swipe menu
        View third = row(questionList(editor), "第三题");
        third.findViewById(R.id.ibMore).performClick();
        third.findViewById(R.id.btnDelete).performClick();
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("deleted", () -> editor.questions.size() == 2 && row(questionList(editor), "第三题") == null);
        org.json.JSONArray found = serverQuestions(editor);
        assertEquals(found.toString(), 2, found.length());
        // J38: welcome screen from the drawer, retitled in its editor
        pickType(editor, editor.getString(R.string.welcome_screen));
        Jobs.waitUntil("welcome row", () -> row(questionList(editor), editor.getString(R.string.default_welcome)) != null);
        row(questionList(editor), editor.getString(R.string.default_welcome)).findViewById(R.id.content).performClick();
        pass(editor, 500);
        DialogFragment screen = (DialogFragment) editor.getSupportFragmentManager().getFragments().get(editor.getSupportFragmentManager().getFragments().size() - 1);
        ((TextInputLayout) screen.getDialog().findViewById(R.id.etTitleLayout)).getEditText().setText("欢迎参加");
        screen.getDialog().findViewById(R.id.btnStart).performClick();
        pass(editor, 500);
        Jobs.waitUntil("welcome retitled", () -> row(questionList(editor), "欢迎参加") != null && "欢迎参加".equals(editor.survey.extra.startScreen.title));
    }
}
