/*
 * Concrete Epoxy model for an icon button row, adding fluent setters, lifecycle hooks and value
 * equality on top of IconButtonModelBase. title, subTitle and clickListener call onMutation before
 * storing, so a model already added to a controller is not silently changed. id, stableId and
 * styleBuilder forward to the EpoxyModel id and span-size methods and return this. addTo records
 * the model for debug validation, handlePreBind and handlePostBind fail if its state changed after
 * that, and getDefaultLayout picks the icon button layout.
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
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class IconButtonModel extends IconButtonModelBase
    implements GeneratedModel<IconButtonModelBase.IconButtonHolder>, IconButtonModelBuilder {
  private OnModelBoundListener<IconButtonModel, IconButtonHolder> boundListener;

  /**
   * Holds the OnModelUnboundListener; unbind calls it after super.unbind.
   */
  private OnModelUnboundListener<IconButtonModel, IconButtonHolder> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<IconButtonModel, IconButtonHolder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<IconButtonModel, IconButtonHolder> unboundListener;


  @Override
  public void unbind(IconButtonHolder object) {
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
    if (!(o instanceof IconButtonModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    IconButtonModel that = (IconButtonModel) o;
    // Listener fields compare only by presence, while the click listener and all six display
    // attributes compare with equals, so two models with the same text, colors, icon, background
    // and margin but different non-null bound listeners are equal.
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null) {
      return false;
    }
    if (iconRes != null ? !iconRes.equals(that.iconRes) : that.iconRes != null) {
      return false;
    }
    if (textColor != null ? !textColor.equals(that.textColor) : that.textColor != null) {
      return false;
    }
    if (background != null ? !background.equals(that.background) : that.background != null) {
      return false;
    }
    if (marginDp != null ? !marginDp.equals(that.marginDp) : that.marginDp != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, with listeners contributing 1 or 0, so models that are equal
    // get equal hashes; Epoxy's diffing relies on this to decide whether a row must be rebound.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
    result = 31 * result + (iconRes != null ? iconRes.hashCode() : 0);
    result = 31 * result + (textColor != null ? textColor.hashCode() : 0);
    result = 31 * result + (background != null ? background.hashCode() : 0);
    result = 31 * result + (marginDp != null ? marginDp.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Some labels differ from the field names: iconRes prints as iconId and clickListener as
    // click_listener.
    return "IconButtonModel_{"
        + "click_listener=" + clickListener
        + ", title=" + title
        + ", subTitle=" + subTitle
        + ", iconId=" + iconRes
        + ", textColor=" + textColor
        + ", background=" + background
        + ", marginDp=" + marginDp
        + "}"
        + super.toString();
  }

  @Override
  protected IconButtonHolder createNewHolder() {
    return new IconButtonHolder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelCache) {
    super.addTo(modelCache);
    addWithDebugValidation(modelCache);
  }

  public IconButtonModel title(String text) {
    onMutation();
    this.title = text;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, IconButtonHolder object, int position) {
    // Fails with this message when the model's state no longer matches what was recorded when it
    // was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(IconButtonHolder object, int position) {
    // The bound listener runs after bind, and the check after it also catches changes made during
    // bind, including by that listener.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Set a click listener on an item in a list.
   */
  public IconButtonModel clickListener(@Nullable View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }



  public IconButtonModel subTitle(String subTitle) {
    onMutation();
    this.subTitle = subTitle;
    return this;
  }

  @Override
  public IconButtonModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Takes a CharSequence key instead of a numeric id and forwards it to EpoxyModel.id, which
   * hashes the key into the row id.
   */
  public IconButtonModel stableId(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Forwards the callback that decides how many grid columns this item spans straight to
   * spanSizeOverride.
   */
  public IconButtonModel styleBuilder(@Nullable EpoxyModel.SpanSizeOverrideCallback builder) {
    super.spanSizeOverride(builder);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_icon_button;
  }
}
