/*
 * Attaches the pie chart, the empty-state label and the five per-platform count labels of the
 * device-type card to an OverviewDeviceTypeChartModel.Holder. The constructor finds each view by
 * resource ID under the supplied root and assigns it to the matching holder field. unbind clears
 * the same seven fields and forgets the target.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.chart.PieView;

public class OverviewDeviceTypeChartModel$Holder_ViewBinding implements Unbinder {

  private OverviewDeviceTypeChartModel.Holder target;

  @UiThread
  public OverviewDeviceTypeChartModel$Holder_ViewBinding(OverviewDeviceTypeChartModel.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this ID is absent or not of the requested
    // class, so the layout must contain all seven.
    target.pieDeviceType = Utils.findRequiredViewAsType(source, R.id.pieDeviceType, "field 'pieDeviceType'", PieView.class);
    target.tvCountAndroid = Utils.findRequiredViewAsType(source, R.id.tvCountAndroid, "field 'tvCountAndroid'", TextView.class);
    target.tvCountIOS = Utils.findRequiredViewAsType(source, R.id.tvCountIOS, "field 'tvCountIOS'", TextView.class);
    target.tvCountWindows = Utils.findRequiredViewAsType(source, R.id.tvCountWindows, "field 'tvCountWindows'", TextView.class);
    target.tvCountMacos = Utils.findRequiredViewAsType(source, R.id.tvCountMacos, "field 'tvCountMacos'", TextView.class);
    target.tvCountOther = Utils.findRequiredViewAsType(source, R.id.tvCountOther, "field 'tvCountOther'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewDeviceTypeChartModel.Holder target = this.target;
    // Guards against a repeated unbind: the first call nulls the target, so any later call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.pieDeviceType = null;
    target.tvCountAndroid = null;
    target.tvCountIOS = null;
    target.tvCountWindows = null;
    target.tvCountMacos = null;
    target.tvCountOther = null;
    target.tvEmpty = null;
  }
}
