/*
 * Connects JumpActionFragment to its layout: looks up the title views, buttons and list by id and
 * stores them in the fragment's fields. Clicks on add, OK and help all go to onViewClicked, which
 * tells them apart by view id. unbind reverses all of this, and it must be called at most once.
 */
package com.ll.survey.ui.edit;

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

public class JumpActionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected and rejected.
     */
    private JumpActionFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are cleared.
     */
    private View okView;
    private View helpView;
    private View addView;

    @UiThread
    public JumpActionFragment_ViewBinding(final JumpActionFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibAdd, "field 'ibAdd' and method 'onViewClicked'");
        target.ibAdd = Utils.castView(view, R.id.ibAdd, "field 'ibAdd'", ImageButton.class);
        addView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap cannot open
        // two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibOK, "field 'ibOK' and method 'onViewClicked'");
        target.ibOK = Utils.castView(view, R.id.ibOK, "field 'ibOK'", ImageButton.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The help button has no field. It is looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.ibHelp, "method 'onViewClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JumpActionFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        fragment.tvTitle = null;
        fragment.tvSubTitle = null;
        fragment.ibAdd = null;
        fragment.ibOK = null;
        fragment.recyclerView = null;
        // Listeners are detached because each one holds the fragment through target.
        addView.setOnClickListener(null);
        addView = null;
        okView.setOnClickListener(null);
        okView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
