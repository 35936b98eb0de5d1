/*
 * Binds WebviewActivity's web view, swipe-refresh layout and toolbar from the source view, failing
 * fast if any of them is missing or has the wrong type. No click listeners are set here; the
 * activity wires the toolbar itself in onCreate. unbind nulls the fields once and throws if called
 * again.
 */
package com.ll.survey.ui.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.ExtendedWebView;

public class WebviewActivity_ViewBinding implements Unbinder {

    private WebviewActivity target;

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ExtendedWebView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        WebviewActivity target = this.target;

        // Clearing target first makes any later unbind call reach this exception.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.webView = null;
        target.swipeRefreshLayout = null;
        target.toolbar = null;
    }

}
