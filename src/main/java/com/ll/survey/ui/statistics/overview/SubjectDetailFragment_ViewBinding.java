/*
 * Connects the subject detail sheet's views to the fragment's fields and sends delete button
 * clicks to onViewClicked() through a debouncing listener. The constructor looks up each required
 * view by id and type and fails if one is missing. unbind() nulls the fields, removes the click
 * listener and may run only once.
 */
package com.ll.survey.ui.statistics.overview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class SubjectDetailFragment_ViewBinding implements Unbinder {
    private SubjectDetailFragment fragment;

    /**
     * Kept so unbind() can remove the click listener after the fragment's own ibDelete field has
     * been cleared.
     */
    private View deleteButtonView;

    @UiThread
    public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
        this.fragment = target;

        // One lookup serves both the field and the click binding, so the error text names both.
        View deleteView = Utils.findRequiredView(source, R.id.ibDelete, "field 'ibDelete' and method 'onViewClicked'");
        target.ibDelete = Utils.castView(deleteView, R.id.ibDelete, "field 'ibDelete'", ImageButton.class);
        deleteButtonView = deleteView;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so fast
        // double taps do not open two confirmation dialogs.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });

        target.rvSubjectDetail = Utils.findRequiredViewAsType(source, R.id.rvSubjectDetail, "field 'rvSubjectDetail'", RecyclerView.class);
        target.tvSubjectSubmitTime = Utils.findRequiredViewAsType(source, R.id.tvSubjectSubmitTime, "field 'tvSubjectSubmitTime'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectDetailFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.ibDelete = null;
        target.rvSubjectDetail = null;
        target.tvSubjectSubmitTime = null;
        target.tvInfo = null;

        // Removing the listener stops it from holding a reference to the fragment after unbinding.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
