/*
 * Wraps JumpActionDefaultModel, which does the actual binding, with chaining setters, value-based
 * equals and hashCode, optional lifecycle listeners and Epoxy debug checks. Setters call
 * onMutation before writing, so Epoxy can reject edits to a model that is already added to a
 * controller. addTo registers the model with debug validation, and the pre-bind and post-bind
 * hooks compare the current state with the state captured then. equals and hashCode decide whether
 * Epoxy's diffing sees two models as the same content, so any new attribute has to be added to
 * both.
 */
package com.ll.survey.ui.edit.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

public class JumpActionDefaultEpoxyModel extends JumpActionDefaultModel
    implements GeneratedModel<JumpActionDefaultModel.Holder>, EpoxyModelMarker {
  /**
   * Optional lifecycle callbacks. Equality and hashing record only whether each one is set, not
   * which instance it is.
   */
  private OnModelBoundListener<JumpActionDefaultEpoxyModel, JumpActionDefaultModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<JumpActionDefaultEpoxyModel, JumpActionDefaultModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<JumpActionDefaultEpoxyModel, JumpActionDefaultModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<JumpActionDefaultEpoxyModel, JumpActionDefaultModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(JumpActionDefaultModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object _other) {
    if (_other == this) {
      return true;
    }
    if (!(_other instanceof JumpActionDefaultEpoxyModel)) {
      return false;
    }
    // super.equals covers the base Epoxy model state before the attribute checks that follow.
    if (!super.equals(_other)) {
      return false;
    }
    JumpActionDefaultEpoxyModel that = (JumpActionDefaultEpoxyModel) _other;
    // Only null versus non-null is compared for these listeners, so replacing one callback with
    // another does not make two models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The three bound attributes compare with equals. Click listeners that do not override equals
    // match only when they are the same instance, so passing a new listener object on each build
    // makes the model differ and be rebound.
    if (this.target != null ? !this.target.equals(that.target) : that.target != null) {
      return false;
    }
    if (this.removeListener != null ? !this.removeListener.equals(that.removeListener) : that.removeListener != null) {
      return false;
    }
    if (this.targetClickListener != null ? !this.targetClickListener.equals(that.targetClickListener) : that.targetClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each presence flag adds 1 or 0. For example, with no listeners and all three
    // attributes null, the result is super.hashCode() times 31 to the seventh power, with int
    // overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (this.target != null ? this.target.hashCode() : 0);
    result = 31 * result + (this.removeListener != null ? this.removeListener.hashCode() : 0);
    result = 31 * result + (this.targetClickListener != null ? this.targetClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "JumpActionDefaultModel_{"
        + "target=" + target
        + ", removeListener=" + removeListener
        + ", targetClickListener=" + targetClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected JumpActionDefaultModel.Holder createNewHolder() {
    return new JumpActionDefaultModel.Holder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public JumpActionDefaultEpoxyModel setTargetClickListener(View.OnClickListener targetClickListener) {
    // onMutation must run before the write so Epoxy can fail on a model that is already in a
    // controller instead of silently changing a bound row.
    onMutation();
    this.targetClickListener = targetClickListener;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, JumpActionDefaultModel.Holder object,
      int position) {
    // Fails if the model's hash differs from the one captured when it was added, which means a
    // setter ran after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(JumpActionDefaultModel.Holder object, int position) {
    // The bound listener runs first, then the state is checked again, so a listener that mutates
    // the model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public JumpActionDefaultEpoxyModel setTarget(String target) {
    onMutation();
    this.target = target;
    return this;
  }

  public JumpActionDefaultEpoxyModel setRemoveListener(View.OnClickListener removeListener) {
    onMutation();
    this.removeListener = removeListener;
    return this;
  }

  @Override
  public JumpActionDefaultEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  public JumpActionDefaultEpoxyModel setKey(@Nullable CharSequence key) {
    // Epoxy derives a long id from the key's hash, so two different keys can collide, though this
    // is rare.
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_jump_action_default;
  }
}
