/*
 * Binds the title, the empty-state label, the bar chart and its horizontal scroll container of a
 * statistics bar card to an OverviewStatsBarChartModel.Holder. The constructor resolves the views
 * by resource ID under the given root, and unbind nulls all four fields and the stored target.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.CusHorizontalScrollView;
import com.ll.survey.ui.base.widget.chart.BarView;

public class OverviewStatsBarChartModel$Holder_ViewBinding implements Unbinder {

  private OverviewStatsBarChartModel.Holder target;

  @UiThread
  public OverviewStatsBarChartModel$Holder_ViewBinding(OverviewStatsBarChartModel.Holder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarView.class);
    // The scroll container is a separate field because the model toggles visibility on it rather
    // than on the chart.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", CusHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewStatsBarChartModel.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvEmpty = null;
    target.barChartView = null;
    target.horizontalScrollView = null;
  }
}
