package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.ll.survey.R;

/**
 * Row model with no attributes of its own. Equality rests on super.equals and on which listeners
 * are set.
 */
public class MultipleLineTextModel extends MultipleLineTextBaseModel implements com.airbnb.epoxy.s<MultipleLineTextBaseModel.MultipleLineTextHolder>, MultipleLineTextModelType {
  @Nullable
  private com.airbnb.epoxy.a0<MultipleLineTextModel, MultipleLineTextHolder> modelBoundListener;
  @Nullable
  private e0<MultipleLineTextModel, MultipleLineTextHolder> unbindListener;
  @Nullable
  private g0<MultipleLineTextModel, MultipleLineTextHolder> visibilityStateListener;
  @Nullable
  private f0<MultipleLineTextModel, MultipleLineTextHolder> visibilityChangedListener;

  @Override
  public void a(com.airbnb.epoxy.m controller) {
    super.a(controller);
    b(controller);
  }

  @Override
  public void a(EpoxyViewHolder viewHolder, MultipleLineTextModel.MultipleLineTextHolder dataBindingHolder, int position) {
    a("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void a(MultipleLineTextModel.MultipleLineTextHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.a(this, object, position);
    }
    a("The model was changed during the bind call.", position);
  }

  /**
   * Base unbinding runs first, then the unbind listener if one is set.
   */
  @Override
  public void e(MultipleLineTextModel.MultipleLineTextHolder holder) {
    super.e(holder);
    if (unbindListener != null) {
      unbindListener.a(this, holder);
    }
  }

  @Override
  public MultipleLineTextModel a(long id) {
    super.a(id);
    return this;
  }

  /**
   * Returns this typed as MultipleLineTextModel, so chained calls need no cast.
   */
  public MultipleLineTextModel idFromSequence(@Nullable CharSequence key) {
    super.a(key);
    return this;
  }

  @Override
  protected MultipleLineTextModel.MultipleLineTextHolder j() {
    return new MultipleLineTextModel.MultipleLineTextHolder();
  }

  @Override
  @LayoutRes
  protected int a() {
    return R.layout.rv_item_multiple_line_text_model;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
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
    // Listeners count only by presence, never by identity.
    return (visibilityChangedListener == null) == (that.visibilityChangedListener == null);
  }

  @Override
  public int hashCode() {
    // Example: with super hash h and only modelBoundListener set, the result is 923521*h + 29791,
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (modelBoundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TypeMultipleLineTextModel_{" +
            "}" + super.toString();
  }
}
