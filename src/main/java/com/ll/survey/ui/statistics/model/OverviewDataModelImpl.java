/*
 * Concrete list model for the overview statistic card. Chained setters fill the inherited fields,
 * and the item layout is supplied for inflation. equals and hashCode compare each displayed field,
 * so the list can tell changed cards from unchanged ones. Each setter first calls onMutation, so a
 * change after the model is handed to a controller can be caught. addTo records the model's state,
 * and the pre- and post-bind hooks compare against it, failing if the fields changed in between.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.ll.survey.R;

public class OverviewDataModelImpl extends BaseOverviewDataModel implements com.airbnb.epoxy.GeneratedModel<BaseOverviewDataModel.OverviewDataHolder>, OverviewDataModelBuilder {
  /**
   * Listeners take part in equals and hashCode only by whether they are set, not by identity.
   */
  private com.airbnb.epoxy.OnModelBoundListener<OverviewDataModelImpl, OverviewDataHolder> boundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<OverviewDataModelImpl, OverviewDataHolder> unboundListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<OverviewDataModelImpl, OverviewDataHolder> visibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<OverviewDataModelImpl, OverviewDataHolder> visibilityStateChangedListener;

  public OverviewDataModelImpl() {
    super();
  }

  @Override
  public void unbind(OverviewDataHolder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * Returns this so calls can be chained. onMutation runs before the write, so a model already
   * added to a controller is checked before it changes.
   */
  public OverviewDataModelImpl setTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OverviewDataModelImpl)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OverviewDataModelImpl that = (OverviewDataModelImpl) o;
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (stringData != null ? !stringData.equals(that.stringData) : that.stringData != null) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (showPercentLabel != that.showPercentLabel) {
      return false;
    }
    return moreInfo != null ? moreInfo.equals(that.moreInfo) : that.moreInfo == null;
  }

  @Override
  public int hashCode() {
    // Combines the fields with the usual multiply-by-31 step. A set listener or a true flag
    // contributes 1 and a null contributes 0, so two models with equal fields hash alike.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (stringData != null ? stringData.hashCode() : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    _result = 31 * _result + (showPercentLabel ? 1 : 0);
    _result = 31 * _result + (moreInfo != null ? moreInfo.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "OverviewDataModel_{"
        + "title=" + title
        + ", stringData=" + stringData
        + ", data=" + data
        + ", showPercentLabel=" + showPercentLabel
        + ", moreInfo=" + moreInfo
        + "}"
        + super.toString();
  }

  @Override
  protected OverviewDataHolder createNewHolder() {
    return new OverviewDataHolder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // The model is added first and only then its state is recorded, so the later checks compare
    // against the state it had when added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public OverviewDataModelImpl setStringData(String stringData) {
    onMutation();
    this.stringData = stringData;
    return this;
  }

  /**
   * Fails with the given message if the fields no longer match what was recorded at addTo.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, OverviewDataHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model is reported
   * too.
   */
  @Override
  public void handlePostBind(OverviewDataHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public OverviewDataModelImpl setData(Integer data) {
    onMutation();
    this.data = data;
    return this;
  }

  public OverviewDataModelImpl setShowPercentLabel(boolean showPercentLabel) {
    onMutation();
    this.showPercentLabel = showPercentLabel;
    return this;
  }

  public OverviewDataModelImpl setMoreInfo(String moreInfo) {
    onMutation();
    this.moreInfo = moreInfo;
    return this;
  }

  @Override
  public OverviewDataModelImpl id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Derives the model id from a text key instead of a number.
   */
  public OverviewDataModelImpl setIdText(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Layout inflated for this card; it must contain the view ids the holder looks up.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_statistics_overview_data;
  }
}
