package com.ll.survey.ui.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Steps of the editor jobs as a user takes them (shared by the editor's job tests). */
public final class EditorSteps {
    private EditorSteps() {
    }

    /** Signs in, quick-creates a survey from the main screen (J18) and returns the editor it opens. */
    public static EditingActivity openEditor(String title) {
        MainActivity main = Jobs.signIn("编辑者");
        // The quick-create sheet opens once the survey list is loaded.
        DialogFragment[] sheet = new DialogFragment[1];
        Jobs.waitUntil("quick-create sheet", () -> {
            Jobs.click(main, R.id.btnAction);
            return (sheet[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewSurveyFragment")) != null;
        });
        Jobs.waitUntil("sheet shown", () -> sheet[0].getDialog() != null);
        ((TextInputLayout) sheet[0].getDialog().findViewById(R.id.etTitle)).getEditText().setText(title);
        sheet[0].getDialog().findViewById(R.id.btnStart).performClick();
        return Jobs.next(main, EditingActivity.class);
    }

    /** Lets ms of the main looper's time pass (delays and animations), in steps. */
    public static void pass(Activity a, int ms) {
        // drawn too: the drawer slides (and other scroll animations) advance only while drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < ms; i += 50) {
            ShadowLooper.shadowMainLooper().idleFor(50, TimeUnit.MILLISECONDS);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Finds the view under root showing text (a row of a list) and returns it. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of list rv that shows text. */
    public static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    /** Opens the type drawer of the editor and picks the entry named name. */
    public static void pickType(EditingActivity editor, String name) {
        RecyclerView types = editor.findViewById(R.id.rvQuestionType);
        pass(editor, 500);
        Jobs.click(editor, R.id.btAddQuestion);
        pass(editor, 1500);
        assertTrue("drawer open", editor.drawerLayout.isDrawerOpen(Gravity.END));
        row(types, name).performClick();
    }

    /** Types the text into the i-th field with id id of the editor's option list. */
    public static void type(AddQuestionActivity add, int i, int id, String text) {
        RecyclerView options = add.findViewById(R.id.rvOptions);
        int seen = 0;
        for (int c = 0; c < options.getChildCount(); c++) {
            TextInputLayout field = options.getChildAt(c).findViewById(id);
            if (field != null && seen++ == i) {
                field.getEditText().setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + i);
    }

    /** Adds a question of the drawer's type name with title (and, for choices, two options). */
    public static void addQuestion(EditingActivity editor, String name, String title, String... options) {
        pickType(editor, name);
        AddQuestionActivity add = Jobs.next(editor, AddQuestionActivity.class);
        ((TextInputLayout) add.findViewById(R.id.etTitle)).getEditText().setText(title);
        for (int i = 0; i < options.length; i++) type(add, i, R.id.etOptionTitleLayout, options[i]);
        Jobs.click(add, R.id.btDone);
        Jobs.waitUntil("question saved", add::isFinishing);
    }

    public static RecyclerView questionList(EditingActivity editor) {
        return editor.findViewById(R.id.rvQuestion);
    }

    /** Presses entry which of the latest list dialog. */
    public static void pickItem(int which) {
        // the storage-permission request may show its own dialog before the list
        Jobs.waitUntil("list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }
}
