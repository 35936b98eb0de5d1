/*
 * Connects WebPreviewActivity to its layout. The constructor looks up the web view, the toolbar
 * and both image buttons in the source view, failing if any required view is missing or has the
 * wrong type, and sends both buttons' clicks to onViewClicked. The two button views are kept so
 * that unbind can detach their listeners.
 */
package com.ll.survey.ui.web;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.ExtendedWebView;

public class WebPreviewActivity_ViewBinding implements Unbinder {

    private WebPreviewActivity target;
    private View refreshButtonView;
    private View changeModeButtonView;

    @UiThread
    public WebPreviewActivity_ViewBinding(final WebPreviewActivity target, View source) {

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ExtendedWebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View refreshButtonRes = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onViewClicked'");
        target.btnRefresh = Utils.castView(refreshButtonRes, R.id.btnRefresh, "field 'btnRefresh'", ImageButton.class);
        refreshButtonView = refreshButtonRes;
        // The debouncing listener filters out near-simultaneous repeat clicks before calling
        // onViewClicked, which tells the buttons apart by their id.
        refreshButtonRes.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.onViewClicked(view);
            }
        });

        View changeModeButtonRes = Utils.findRequiredView(source, R.id.btnChangeMode, "field 'btnChangeMode' and method 'onViewClicked'");

        target.btnChangeMode = Utils.castView(changeModeButtonRes, R.id.btnChangeMode, "field 'btnChangeMode'", ImageButton.class);
        changeModeButtonView = changeModeButtonRes;
        changeModeButtonRes.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        WebPreviewActivity target = this.target;

        // A second unbind fails with this exception instead of touching fields that are already
        // null.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target and the view fields drops the binding's hold on the activity and its
        // views.
        this.target = null;
        target.webView = null;
        target.toolbar = null;
        target.btnRefresh = null;
        target.btnChangeMode = null;

        // Removing the listeners drops the click handlers that still reference target.
        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
        changeModeButtonView.setOnClickListener(null);
        changeModeButtonView = null;
    }

}
