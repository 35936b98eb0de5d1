/*
 * Full-width Epoxy row that closes the list after a random batch, built on FullSpanModelBase,
 * whose only attribute is the click listener. Like PhotoModel it routes changes through onMutation
 * and registers through addTo, with state checked before and after binding. It compares by the
 * click listener plus whether each optional event listener is set.
 */
package com.ll.survey.ui.unsplash;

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

public class RefreshRandomModel extends FullSpanModelBase
    implements GeneratedModel<FullSpanModelBase.FullSpanHolder>, RefreshModelMarker {
  /**
   * Optional bind, unbind and visibility listeners; only their presence takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<RefreshRandomModel, FullSpanModelBase.FullSpanHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RefreshRandomModel, FullSpanModelBase.FullSpanHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RefreshRandomModel, FullSpanModelBase.FullSpanHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RefreshRandomModel, FullSpanModelBase.FullSpanHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(FullSpanModelBase.FullSpanHolder object) {
    super.unbind(object);
    // The unbound listener, when set, is told after the base unbind has run.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RefreshRandomModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RefreshRandomModel that = (RefreshRandomModel) o;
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
    // The click listener decides equality; an anonymous listener without its own equals matches
    // only itself, so a row built with a fresh listener differs from the previous one.
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each set listener slot adds 1 and the click listener's hash comes last; the
    // bind checks compare against this value.
    int result = ((((super.hashCode() * 31 + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
    return result + (clickListener != null ? clickListener.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "RefreshRandomModel_{clickListener=" + clickListener + "}" + super.toString();
  }

  @Override
  protected FullSpanModelBase.FullSpanHolder createNewHolder() {
    return new FullSpanModelBase.FullSpanHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After adding, addWithDebugValidation lets Epoxy hold the state that the bind hooks verify.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FullSpanModelBase.FullSpanHolder object, int position) {
    // Throws with this message when the model changed between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FullSpanModelBase.FullSpanHolder object, int position) {
    // The bound listener runs before the second check, so a change it makes is caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public RefreshRandomModel setClickListener(View.OnClickListener clickListener) {
    onMutation();
    // Unlike PhotoModel, the listener is stored as given, so it receives only the clicked view.
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public RefreshRandomModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The presenter passes one fixed key, so the row keeps the same id across rebuilds.
   */
  public RefreshRandomModel setId(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_refresh_random_model;
  }
}
