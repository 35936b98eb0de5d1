/*
 * List model for the device-type chart card, holding one list of counts inherited from its parent.
 * Chained setters mark the model as mutated before writing. addTo records the state when the model
 * is placed in a controller, and the bind hooks recheck it, so changing the counts after adding
 * fails. equals and hashCode compare the counts list by value and the listeners only by whether
 * they are set, which is how an updated list of counts is told apart from an unchanged one.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.ll.survey.R;

import java.util.List;

public class OverviewDeviceTypeChartModelImpl extends OverviewDeviceTypeChartModel implements com.airbnb.epoxy.GeneratedModel<OverviewDeviceTypeChartModel.Holder>, OverviewDeviceTypeChartModelBuilder {
  private com.airbnb.epoxy.OnModelBoundListener<OverviewDeviceTypeChartModelImpl, OverviewDeviceTypeChartModel.Holder> boundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<OverviewDeviceTypeChartModelImpl, OverviewDeviceTypeChartModel.Holder> unboundListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<OverviewDeviceTypeChartModelImpl, OverviewDeviceTypeChartModel.Holder> visibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<OverviewDeviceTypeChartModelImpl, OverviewDeviceTypeChartModel.Holder> visibilityStateChangedListener;

  public OverviewDeviceTypeChartModelImpl() {
    super();
  }

  @Override
  public void unbind(OverviewDeviceTypeChartModel.Holder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OverviewDeviceTypeChartModelImpl)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OverviewDeviceTypeChartModelImpl that = (OverviewDeviceTypeChartModelImpl) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // List equality goes element by element, so a new list with the same counts in the same order
    // counts as unchanged.
    return counts != null ? counts.equals(that.counts) : that.counts == null;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    // Uses the list's own hash, so changing the list in place after adding also changes this value
    // and trips the bind checks.
    _result = 31 * _result + (counts != null ? counts.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The label deviceTypeCount names the counts field, matching the setter's name.
    return "OverviewDeviceTypeChartModel_{"
        + "deviceTypeCount=" + counts
        + "}"
        + super.toString();
  }

  @Override
  protected OverviewDeviceTypeChartModel.Holder createNewHolder() {
    return new OverviewDeviceTypeChartModel.Holder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      OverviewDeviceTypeChartModel.Holder object, int position) {
    // Reports changes made between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(OverviewDeviceTypeChartModel.Holder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Stores the caller's list reference as given. A null list is allowed and compares equal only to
   * another null.
   */
  public OverviewDeviceTypeChartModelImpl setDeviceTypeCount(List<Integer> deviceTypeCount) {
    onMutation();
    this.counts = deviceTypeCount;
    return this;
  }

  @Override
  public OverviewDeviceTypeChartModelImpl id(long id) {
    super.id(id);
    return this;
  }

  public OverviewDeviceTypeChartModelImpl setIdText(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Passes a span size override through, so the card can take a different number of grid columns
   * than other items.
   */
  public OverviewDeviceTypeChartModelImpl setSpanSizeCallback(
      @Nullable
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout inflated for the device chart card.
    return R.layout.rv_item_statics_overview_device_chart;
  }
}
