/*
 * Epoxy model for one photo cell, adding chained setters, holder creation, the layout and value
 * equality to PhotoModelBase. Each setter calls onMutation before writing so Epoxy can notice a
 * change made after the model was added. addTo registers the model, and the pre- and post-bind
 * hooks then check that its state is unchanged, which is why hashCode has to cover every
 * attribute.
 */
package com.ll.survey.ui.unsplash;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.photo.Photo;

public class PhotoModel extends PhotoModelBase
    implements GeneratedModel<PhotoModelBase.PhotoHolder>, PhotoModelMarker {
  /**
   * Slots for bind, unbind and visibility listeners; equals and hashCode look only at whether each
   * is set, not at which listener it is.
   */
  private OnModelBoundListener<PhotoModel, PhotoModelBase.PhotoHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PhotoModel, PhotoModelBase.PhotoHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PhotoModel, PhotoModelBase.PhotoHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PhotoModel, PhotoModelBase.PhotoHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(PhotoModelBase.PhotoHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PhotoModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PhotoModel that = (PhotoModel) o;
    // Listeners count only by null-ness, so two models with different bound listeners can still
    // compare equal.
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
    if (photo != null ? !photo.equals(that.photo) : that.photo != null) {
      return false;
    }
    if (itemWidth != that.itemWidth) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field with the 31 multiplier, each set listener slot adding 1; the
    // bind-time checks compare this value, so an attribute left out here would let a change pass
    // unnoticed.
    int result = ((((super.hashCode() * 31 + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31
        + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
    result = (((result + (photo != null ? photo.hashCode() : 0)) * 31 + itemWidth) * 31 + position) * 31;
    return result + (clickListener != null ? clickListener.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "PhotoModel_{photo=" + photo + ", itemWidth=" + itemWidth + ", index=" + position + ", onClickListener=" + clickListener + "}"
        + super.toString();
  }

  @Override
  protected PhotoModelBase.PhotoHolder createNewHolder() {
    return new PhotoModelBase.PhotoHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo adds the model, addWithDebugValidation lets Epoxy keep the state that the
    // bind hooks later verify.
    addWithDebugValidation(controller);
  }

  public PhotoModel setItemWidth(int itemWidth) {
    onMutation();
    this.itemWidth = itemWidth;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PhotoModelBase.PhotoHolder object, int position) {
    // Throws with this message if any attribute changed after addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(PhotoModelBase.PhotoHolder object, int position) {
    // The bound listener runs before the check, so a listener that changes the model trips it too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PhotoModel setPhoto(Photo photo) {
    onMutation();
    this.photo = photo;
    return this;
  }

  public PhotoModel setIndex(int index) {
    onMutation();
    this.position = index;
    return this;
  }

  public PhotoModel setClickListener(OnModelClickListener<PhotoModel, PhotoModelBase.PhotoHolder> listener) {
    onMutation();
    // A null listener clears the handler; otherwise it is wrapped into a View.OnClickListener that
    // passes this model, its holder, the view and the position to the handler.
    if (listener == null) {
      clickListener = null;
    } else {
      clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public PhotoModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Keys the model by a string, as the presenter does with photo.id, so a photo keeps the same row
   * id across rebuilds.
   */
  public PhotoModel setId(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Its root must be the ImageView that PhotoHolder casts itemView to.
    return R.layout.rv_item_unsplash_photo;
  }
}
