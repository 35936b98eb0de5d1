/*
 * Butter Knife binding that sets the fragment's RecyclerView and SwipeRefreshLayout fields from
 * the inflated view when constructed, and nulls them in unbind(). Utils.findRequiredViewAsType
 * throws when an id is missing or has the wrong type, so a mismatched layout fails at bind time.
 */
package com.ll.survey.ui.statistics.overview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class StaticsOverviewFragment_ViewBinding implements Unbinder {
  private StaticsOverviewFragment target;

  @UiThread
  public StaticsOverviewFragment_ViewBinding(StaticsOverviewFragment target, View source) {
    this.target = target;

    target.rvOverview = Utils.findRequiredViewAsType(source, R.id.rvOverview, "field 'rvOverview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticsOverviewFragment target = this.target;
    // A second unbind() throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOverview = null;
    target.swipeRefreshLayout = null;
  }
}
