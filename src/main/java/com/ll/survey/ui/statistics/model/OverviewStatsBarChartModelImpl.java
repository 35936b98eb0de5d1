/*
 * List model for a bar chart card of stats items, with a title, bar color, stats type and a bar
 * click listener, all held in inherited fields. Each setter calls onMutation before writing and
 * returns this for chaining. addTo records the state, and the pre- and post-bind hooks check that
 * it has not changed. equals and hashCode compare the items, title, color, type and click listener
 * by value, while the optional bound, unbound and visibility listeners count only by whether they
 * are set.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.api.StatsItem;
import com.ll.survey.ui.base.widget.chart.BarClickListener;

import java.util.List;

public class OverviewStatsBarChartModelImpl extends OverviewStatsBarChartModel implements com.airbnb.epoxy.GeneratedModel<OverviewStatsBarChartModel.Holder>, OverviewStatsBarChartModelBuilder {
  private com.airbnb.epoxy.OnModelBoundListener<OverviewStatsBarChartModelImpl, OverviewStatsBarChartModel.Holder> boundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<OverviewStatsBarChartModelImpl, OverviewStatsBarChartModel.Holder> unboundListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<OverviewStatsBarChartModelImpl, OverviewStatsBarChartModel.Holder> visibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<OverviewStatsBarChartModelImpl, OverviewStatsBarChartModel.Holder> visibilityStateChangedListener;

  public OverviewStatsBarChartModelImpl() {
    super();
  }

  @Override
  public void unbind(OverviewStatsBarChartModel.Holder object) {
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
    if (!(o instanceof OverviewStatsBarChartModelImpl)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OverviewStatsBarChartModelImpl that = (OverviewStatsBarChartModelImpl) o;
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
    if (items != null ? !items.equals(that.items) : that.items != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (barColor != that.barColor) {
      return false;
    }
    if (statsType != null ? !statsType.equals(that.statsType) : that.statsType != null) {
      return false;
    }
    // Click listeners compare with their own equals. A new listener instance on each build can
    // therefore make the model count as changed, unless that type defines equality.
    return clickListener != null ? clickListener.equals(that.clickListener) : that.clickListener == null;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (items != null ? items.hashCode() : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    // The color adds directly without a null check since it is a primitive int; each following
    // field multiplies the running value by 31 again.
    _result = 31 * _result + barColor;
    _result = 31 * _result + (statsType != null ? statsType.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "OverviewStatsBarChartModel_{"
        + "statsItems=" + items
        + ", title=" + title
        + ", barColor=" + barColor
        + ", type=" + statsType
        + ", onBarClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  protected OverviewStatsBarChartModel.Holder createNewHolder() {
    return new OverviewStatsBarChartModel.Holder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Order matters: the model is added before its state is recorded for the bind checks.
    addWithDebugValidation(controller);
  }

  /**
   * The type string is compared by value in equals, so setting the same type again leaves the
   * model equal.
   */
  public OverviewStatsBarChartModelImpl setType(String type) {
    onMutation();
    this.statsType = type;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      OverviewStatsBarChartModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calls the bound listener, then checks that the model was not changed during the bind.
   */
  @Override
  public void handlePostBind(OverviewStatsBarChartModel.Holder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Keeps the given list itself; items compare by list equality, element by element.
   */
  public OverviewStatsBarChartModelImpl setStatsItems(
      List<StatsItem> statsItems) {
    onMutation();
    this.items = statsItems;
    return this;
  }

  public OverviewStatsBarChartModelImpl setTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public OverviewStatsBarChartModelImpl setBarColor(int barColor) {
    onMutation();
    this.barColor = barColor;
    return this;
  }

  /**
   * Stored as given, without wrapping, and included in equals and hashCode.
   */
  public OverviewStatsBarChartModelImpl setOnBarClickListener(BarClickListener onBarClickListener) {
    onMutation();
    this.clickListener = onBarClickListener;
    return this;
  }

  @Override
  public OverviewStatsBarChartModelImpl id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Text key in place of a numeric id; returns this for chaining.
   */
  public OverviewStatsBarChartModelImpl setIdText(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Lets the card override its span count in a grid layout.
   */
  public OverviewStatsBarChartModelImpl setSpanSizeCallback(
      @Nullable
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout inflated for the bar chart card.
    return R.layout.rv_item_statics_overview_bar_chart;
  }
}
