package com.ll.survey.ui.addquestion;

import static com.ll.survey.ui.edit.EditorSteps.pass;
import static com.ll.survey.ui.edit.EditorSteps.row;
import static com.ll.survey.ui.edit.EditorSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.edit.EditingActivity;
import com.ll.survey.ui.edit.EditorSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class QuestionRulesJobsTest {

    /** The error shown by the field id of the i-th row of the option list that has one. */
    static String error(AddQuestionActivity add, int i, int id) {
        RecyclerView rv = add.findViewById(R.id.rvOptions);
        int seen = 0;
        for (int c = 0; c < rv.getChildCount(); c++) {
            TextInputLayout field = rv.getChildAt(c).findViewById(id);
            if (field != null && seen++ == i) return String.valueOf(field.getError());
        }
        throw new AssertionError("no field " + i);
    }

    /** Presses done; the screen stays open (nothing saved) and shows what the check found. */
    static void done(AddQuestionActivity add) {
        Jobs.click(add, R.id.btDone);
        pass(add, 500);
        assertFalse("screen closed", add.isFinishing());
    }

    /**
     * The rules the question editor checks before saving (J31): a blank title, blank and repeated
     * option titles, removing the last option, and a custom file type with no suffix (checked
     * after switching the type in the editor's own drawer). None of them saves anything.
     */
    @Test
    public void mistakesBlockSaving() throws Exception {
        EditingActivity editor = EditorSteps.openEditor("问卷规则");
        EditorSteps.pickType(editor, "单选题");
        AddQuestionActivity add = Jobs.next(editor, AddQuestionActivity.class);
        TextInputLayout title = add.findViewById(R.id.etTitle);
        title.getEditText().setText("   ");
        done(add);
        assertEquals("问题标题不能为空", String.valueOf(title.getError()));

        title.getEditText().setText("规则题");
        done(add);
        assertEquals("选项内容不能为空", error(add, 0, R.id.etOptionTitleLayout));

        type(add, 0, R.id.etOptionTitleLayout, "甲");
        type(add, 1, R.id.etOptionTitleLayout, "甲");
        done(add);
        assertEquals("选项内容不能重复", error(add, 1, R.id.etOptionTitleLayout));

        RecyclerView rv = add.findViewById(R.id.rvOptions);
        rv.getChildAt(1).findViewById(R.id.btRemove).performClick();
        pass(add, 300);
        rv.getChildAt(0).findViewById(R.id.btRemove).performClick();
        assertEquals("选择题最少要有一个选项哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, add.presenter.options.size());

        Jobs.click(add, R.id.btChoiceQuestionType);
        pass(add, 1500);
        row(add.mRvQuestionType, "附件题").performClick();
        pass(add, 1500);
        rv.findViewById(R.id.cbValidateEnable).performClick();
        pass(add, 300);
        rv.findViewById(R.id.cbValidateTypeCustom).performClick();
        pass(add, 300);
        TextInputLayout suffix = rv.findViewById(R.id.etCustomSuffixLayout);
        assertEquals(View.VISIBLE, suffix.getVisibility());
        suffix.getEditText().setText(" ");
        assertEquals("请不要留空", String.valueOf(suffix.getError()));
        done(add);

        String where = "{\"survey\":{\"__type\":\"Pointer\",\"className\":\"Survey\",\"objectId\":\"" + add.presenter.survey.objectId + "\"}}";
        assertEquals(0, Jobs.backend("GET", "classes/Question?where=" + URLEncoder.encode(where, "UTF-8"), null)
                .getJSONArray("results").length());
    }
}
