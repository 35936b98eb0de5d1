/*
 * Epoxy model for the multi-line text row: it inflates rv_item_multiple_line_text_model and binds
 * nothing of its own, since its holder looks up no views. Its only state is four optional
 * lifecycle listeners, which equals and hashCode compare by presence alone, so two instances with
 * equal base fields compare equal and Epoxy has no reason to rebind. The hooks keep Epoxy's order:
 * handlePreBind checks the model is unchanged since it was added, the inherited bind runs, then
 * handlePostBind calls the bound listener and checks again.
 */
package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

public class MultipleLineTextModel extends MultipleLineTextBaseModel implements com.airbnb.epoxy.GeneratedModel<MultipleLineTextBaseModel.MultipleLineTextHolder>, MultipleLineTextModelType {
  @Nullable
  private com.airbnb.epoxy.OnModelBoundListener<MultipleLineTextModel, MultipleLineTextHolder> modelBoundListener;
  @Nullable
  private OnModelUnboundListener<MultipleLineTextModel, MultipleLineTextHolder> unbindListener;
  @Nullable
  private OnModelVisibilityStateChangedListener<MultipleLineTextModel, MultipleLineTextHolder> visibilityStateListener;
  @Nullable
  private OnModelVisibilityChangedListener<MultipleLineTextModel, MultipleLineTextHolder> visibilityChangedListener;

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hash at add time so the bind hooks can detect later mutation when debug
    // validation is on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, MultipleLineTextModel.MultipleLineTextHolder dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(MultipleLineTextModel.MultipleLineTextHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(MultipleLineTextModel.MultipleLineTextHolder holder) {
    // The unbind listener is told only after the superclass has released the holder.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public MultipleLineTextModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Text key; Epoxy derives the long id from the sequence.
   */
  public MultipleLineTextModel idFromSequence(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected MultipleLineTextModel.MultipleLineTextHolder createNewHolder() {
    return new MultipleLineTextModel.MultipleLineTextHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_multiple_line_text_model;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // The instanceof test keeps any other model type from comparing equal; super.equals then
    // covers the base model's fields such as the id.
    if (!(o instanceof MultipleLineTextModel)) return false;
    if (!super.equals(o)) return false;
    MultipleLineTextModel that = (MultipleLineTextModel) o;
    if ((modelBoundListener == null) != (that.modelBoundListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    // The last presence check is returned directly, since no attribute follows it.
    return (visibilityChangedListener == null) == (that.visibilityChangedListener == null);
  }

  @Override
  public int hashCode() {
    // With no listener set, each step multiplies by 31 and adds 0, so the result is the base hash
    // times 31 to the fourth power, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (modelBoundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because this model has no attributes of its own.
    return "TypeMultipleLineTextModel_{" +
            "}" + super.toString();
  }
}
