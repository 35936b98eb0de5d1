/*
 * Links StatisticsActivity's view fields to views found by id under the given root and wires the
 * question-picker button to onViewClicked. The constructor looks up each view and throws if a
 * required id is missing or has the wrong type. unbind reverses all of it and may run only once.
 */
package com.ll.survey.ui.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * The button view is kept here so unbind can still remove its click listener after the
   * activity's field has been cleared.
   */
  private View btChoiceQuestionView;

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvQuestionMenu = Utils.findRequiredViewAsType(source, R.id.rvQuestionMenu, "field 'rvQuestionMenu'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.vpStatistics = Utils.findRequiredViewAsType(source, R.id.vpStatistics, "field 'vpStatistics'", ViewPager.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // The btChoiceQuestion view is looked up once and serves both as the TextView field and as the
    // click target. The long description text only feeds the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.btChoiceQuestion, "field 'mBtChoiceQuestion' and method 'onViewClicked'");
    target.mBtChoiceQuestion = Utils.castView(view, R.id.btChoiceQuestion, "field 'mBtChoiceQuestion'", TextView.class);
    btChoiceQuestionView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the drawer only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvIndexHint = Utils.findRequiredViewAsType(source, R.id.tvIndexHint, "field 'tvIndexHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second call throws instead of doing nothing. target is cleared before the fields are
    // nulled, so any later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvQuestionMenu = null;
    target.drawerLayout = null;
    target.vpStatistics = null;
    target.content = null;
    target.mBtChoiceQuestion = null;
    target.tvIndexHint = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btChoiceQuestionView.setOnClickListener(null);
    btChoiceQuestionView = null;
  }
}
