/*
 * Looks up the statistics overview screen's toolbar, view pager, tab layout, sort label, detail
 * button and app bar in the given root view and stores them in the activity's fields. Each lookup
 * is required, so a missing or wrongly typed view fails in the constructor rather than later.
 * unbind() must be called at most once: it nulls every field it set and drops its reference to the
 * activity.
 */
package com.ll.survey.ui.statistics.overview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;

public class StatisticsOverviewActivity_ViewBinding implements Unbinder {
    private StatisticsOverviewActivity target;

    @UiThread
    public StatisticsOverviewActivity_ViewBinding(StatisticsOverviewActivity target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists in the source view and that the view has the
        // given class; the quoted text names the field in the error if either check fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
        target.btnStaticsDetail = Utils.findRequiredViewAsType(source, R.id.btnStaticsDetail, "field 'btnStaticsDetail'", Button.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsOverviewActivity target = this.target;
        // A second unbind() lands here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vpContent = null;
        target.tabLayout = null;
        target.tvSort = null;
        target.btnStaticsDetail = null;
        target.mAppBarLayout = null;
    }
}
