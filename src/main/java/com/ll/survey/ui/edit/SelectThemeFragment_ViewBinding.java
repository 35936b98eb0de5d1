/*
 * ButterKnife binding for SelectThemeFragment: the constructor finds the label, both buttons and
 * the theme list in the inflated view, writes them into the fragment's fields and sends both
 * buttons' clicks to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and drops the fragment reference, so a second call throws.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class SelectThemeFragment_ViewBinding implements Unbinder {
    private SelectThemeFragment target;

    private View btnPreviewView;
    private View btnSelectView;

    @UiThread
    public SelectThemeFragment_ViewBinding(SelectThemeFragment target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description if the layout lacks the id or
        // holds another view type, so the layout must define all four ids.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", TextView.class);
        // The raw view is kept so unbind can remove its listener after the fragment field is
        // cleared.
        btnPreviewView = view;
        // The debouncing listener ignores a tap that arrives before the previous click has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onViewClicked'");
        target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", TextView.class);
        btnSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rvTheme, "field 'rvTheme'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectThemeFragment target = this.target;
        // A null target means unbind already ran; clearing it right after the check makes a
        // repeated call fail the same way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIndex = null;
        target.btnPreview = null;
        target.btnSelect = null;
        target.rvTheme = null;

        btnPreviewView.setOnClickListener(null);
        btnPreviewView = null;
        btnSelectView.setOnClickListener(null);
        btnSelectView = null;
    }
}
