/*
 * Concrete Epoxy model for the add-survey button, built on AddSurveryModelFull. The clickListener
 * setter calls onMutation before storing, so Epoxy can reject changes to a model already added to
 * a controller, and it and the id overloads return this for chaining. addTo registers the model
 * with debug validation, after which handlePreBind and handlePostBind fail if its state has
 * changed. equals and hashCode compare the four listener fields by presence only and the click
 * listener by value.
 */
package com.ll.survey.ui.main.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class AddSurveryModelFullModel extends AddSurveryModelFull
    implements GeneratedModel<AddSurveryModelFull.Holder>, AddSurveryModelFullBuilder {
  private OnModelBoundListener<AddSurveryModelFullModel, Holder> boundListener;

  /**
   * Holds the OnModelUnboundListener; unbind calls it after super.unbind, passing this model and
   * the released holder.
   */
  private OnModelUnboundListener<AddSurveryModelFullModel, Holder> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<AddSurveryModelFullModel, Holder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<AddSurveryModelFullModel, Holder> unboundListener;


  @Override
  public void unbind(Holder object) {
    super.unbind(object);
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AddSurveryModelFullModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AddSurveryModelFullModel that = (AddSurveryModelFullModel) o;
    // Listeners count only by being set or not, so two models whose bound listeners are different
    // non-null objects still compare equal here.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 if set and 0 if not, and only clickListener contributes
    // its own hash, so equal models hash alike. With super hash h, only a bound listener set and a
    // null click listener, the result is (31h + 1) * 31^4 in wrapping int arithmetic.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddSurveryModelFull_{"
        + "clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelCache) {
    super.addTo(modelCache);
    addWithDebugValidation(modelCache);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
    // Fails with this message when the model's state no longer matches what was recorded when it
    // was added; position goes into the error report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The bound listener sees the holder after bind has run, and the check after it also catches
    // changes made during bind, including by that listener.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Set a click listener on an item in a list.
   */
  public AddSurveryModelFullModel clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public AddSurveryModelFullModel id(long id) {
    super.id(id);
    return this;
  }

  public AddSurveryModelFullModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_add_survery_full;
  }
}
