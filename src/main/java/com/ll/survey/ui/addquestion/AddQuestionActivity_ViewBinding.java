/*
 * Binds AddQuestionActivity's view fields to views found by id under a root view; a missing
 * required view makes the lookup fail instead of leaving the field null. Clicks on the
 * question-type button, done and delete go through debouncing listeners to the activity's
 * onViewClicked. Those three views are kept so unbind can detach their listeners, and unbind
 * clears every field and may only run once.
 */
package com.ll.survey.ui.addquestion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class AddQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private AddQuestionActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View doneView;

    private View deleteView;

    private View choiceQuestionTypeView;

    @UiThread
    public AddQuestionActivity_ViewBinding(final AddQuestionActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputLayout.class);
        target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'mRvOptions'", RecyclerView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mContentAddQuestion = Utils.findRequiredViewAsType(source, R.id.contentAddQuestion, "field 'mContentAddQuestion'", ConstraintLayout.class);
        target.mRvQuestionType = Utils.findRequiredViewAsType(source, R.id.rvQuestionType, "field 'mRvQuestionType'", RecyclerView.class);
        // A clickable view is looked up as a plain View so the listener can be attached to it,
        // then cast for the typed field.
        view = Utils.findRequiredView(source, R.id.btChoiceQuestionType, "field 'mBtChoiceQuestionType' and method 'onViewClicked'");
        target.mBtChoiceQuestionType = Utils.castView(view, R.id.btChoiceQuestionType, "field 'mBtChoiceQuestionType'", TextView.class);
        choiceQuestionTypeView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // done or delete is not handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btDone, "field 'mBtDone' and method 'onViewClicked'");
        target.mBtDone = Utils.castView(view, R.id.btDone, "field 'mBtDone'", ImageButton.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Checkbox with no click binding; it is only assigned.
        target.cbRequired = Utils.findRequiredViewAsType(source, R.id.cbRequired, "field 'cbRequired'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btDelete, "field 'btDelete' and method 'onViewClicked'");
        target.btDelete = Utils.castView(view, R.id.btDelete, "field 'btDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSubTitleLayout = Utils.findRequiredViewAsType(source, R.id.etSubTitleLayout, "field 'etSubTitleLayout'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddQuestionActivity target = this.target;
        // Checked and cleared before the fields are nulled, so a second unbind throws instead of
        // running on a half-cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.etTitle = null;
        target.mRvOptions = null;
        target.mDrawerLayout = null;
        target.mContentAddQuestion = null;
        target.mRvQuestionType = null;
        target.mBtChoiceQuestionType = null;
        target.mBtDone = null;
        target.cbRequired = null;
        target.btDelete = null;
        target.etSubTitleLayout = null;

        // The anonymous listeners capture the activity, so removing them keeps the views from
        // holding a reference to it after unbind.
        choiceQuestionTypeView.setOnClickListener(null);
        choiceQuestionTypeView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
