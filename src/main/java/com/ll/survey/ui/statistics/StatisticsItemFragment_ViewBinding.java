/*
 * Links StatisticsItemFragment's RecyclerView and SwipeRefreshLayout to views found by id under a
 * root view, and fails fast if either is missing or has the wrong type. unbind nulls both fields
 * and clears the stored target. Because of that, calling unbind twice throws
 * IllegalStateException.
 */
package com.ll.survey.ui.statistics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class StatisticsItemFragment_ViewBinding implements Unbinder {
  private StatisticsItemFragment target;

  @UiThread
  public StatisticsItemFragment_ViewBinding(StatisticsItemFragment target, View source) {
    this.target = target;

    target.rvStatistics = Utils.findRequiredViewAsType(source, R.id.rvStatistics, "field 'rvStatistics'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.rvStatistics = null;
    target.swipeRefreshLayout = null;
  }
}
