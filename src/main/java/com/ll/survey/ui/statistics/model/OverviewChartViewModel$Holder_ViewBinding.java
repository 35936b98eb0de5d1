/*
 * Connects the five views of the overview chart card (line chart, progress bar, its two labels and
 * the title) to an OverviewChartViewModel.Holder. The constructor resolves each view by resource
 * ID under the given root, and unbind nulls them so the holder keeps no view references.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.chart.LineView;

public class OverviewChartViewModel$Holder_ViewBinding implements Unbinder {

  private OverviewChartViewModel.Holder target;

  @UiThread
  public OverviewChartViewModel$Holder_ViewBinding(OverviewChartViewModel.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the ID is missing from the layout or the
    // view has a different type.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", LineView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvProgressHint = Utils.findRequiredViewAsType(source, R.id.tvProgressHint, "field 'tvProgressHint'", TextView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.vProgress, "field 'vProgress'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewChartViewModel.Holder target = this.target;
    // Repeated unbind is rejected, because the first call cleared the stored target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lineView = null;
    target.tvProgress = null;
    target.tvProgressHint = null;
    target.vProgress = null;
    target.tvTitle = null;
  }
}
