/*
 * Binds QuestionListActivity fields to views in its layout and routes the clicks of six buttons to
 * onViewClicked. The constructor looks up each view by id and fails with an exception if a
 * required view is absent or of the wrong class. It also keeps the clickable views so that unbind
 * can detach their listeners. unbind clears every bound field and listener, and it may run only
 * once per binding.
 */
package com.ll.survey.ui.qlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class QuestionListActivity_ViewBinding implements Unbinder {
    /**
     * Set to the activity in the constructor and cleared in unbind; null marks the binding as
     * already released.
     */
    private QuestionListActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View doneView;
    private View searchButtonView;
    private View addQuestionView;
    private View readOnlyView;
    private View sortView;
    private View previewView;

    @UiThread
    public QuestionListActivity_ViewBinding(final QuestionListActivity activity, View source) {
        target = activity;

        // Each findRequired call throws if the id is missing from source, and the AsType and
        // castView variants also throw if the view has another class. The string names the field
        // in that error.
        activity.mRvQuestion = Utils.findRequiredViewAsType(source, R.id.rvQuestion, "field 'mRvQuestion'", RecyclerView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);

        View view = Utils.findRequiredView(source, R.id.btDone, "field 'mBtDone' and method 'onViewClicked'");
        activity.mBtDone = Utils.castView(view, R.id.btDone, "field 'mBtDone'", ImageButton.class);
        doneView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its posted reset runs,
        // so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRvSearch, "field 'mBtnRvSearch' and method 'onViewClicked'");
        activity.mBtnRvSearch = Utils.castView(view, R.id.btnRvSearch, "field 'mBtnRvSearch'", ImageButton.class);
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btAddQuestion, "field 'mBtAddQuestion' and method 'onViewClicked'");
        activity.mBtAddQuestion = Utils.castView(view, R.id.btAddQuestion, "field 'mBtAddQuestion'", Button.class);
        addQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvEmptyHint, "field 'tvEmptyHint'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.btReadOnly, "field 'mBtReadOnly' and method 'onViewClicked'");
        activity.mBtReadOnly = Utils.castView(view, R.id.btReadOnly, "field 'mBtReadOnly'", Button.class);
        readOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // The drawer and type list are looked up like the others but get no click listener, so
        // they are not kept for unbind.
        activity.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        activity.mRvQuestionType = Utils.findRequiredViewAsType(source, R.id.rvQuestionType, "field 'mRvQuestionType'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.btnSort, "field 'ibSort' and method 'onViewClicked'");
        activity.ibSort = Utils.castView(view, R.id.btnSort, "field 'ibSort'", ImageButton.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onViewClicked'");
        activity.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", ImageButton.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListActivity activity = this.target;
        // A second call throws IllegalStateException, because the first call clears target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the activity's fields drops its view references. The activity must not touch
        // these views after unbind.
        activity.mRvQuestion = null;
        activity.toolbar = null;
        activity.searchView = null;
        activity.mBtDone = null;
        activity.mBtnRvSearch = null;
        activity.mBtAddQuestion = null;
        activity.tvEmptyHint = null;
        activity.mBtReadOnly = null;
        activity.mDrawerLayout = null;
        activity.mRvQuestionType = null;
        activity.ibSort = null;
        activity.btnPreview = null;

        // Listeners are removed from the kept views before those references are dropped, so the
        // views stop calling into the activity.
        doneView.setOnClickListener(null);
        doneView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        addQuestionView.setOnClickListener(null);
        addQuestionView = null;
        readOnlyView.setOnClickListener(null);
        readOnlyView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
