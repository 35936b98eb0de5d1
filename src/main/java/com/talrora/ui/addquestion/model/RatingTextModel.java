/*
 * Epoxy model for a rating-text row: it inflates rv_item_rating_text and uses the bind inherited
 * from RatingTextBaseModel to show the index label, the title and a focus-gated TextWatcher.
 * Setters call onMutation before writing, and handlePreBind and handlePostBind check that the
 * state did not change after adding or during bind. equals and hashCode compare title, indexText
 * and the watcher by value and the lifecycle listeners by presence, and Epoxy uses them to decide
 * whether the row must be rebound.
 */
package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

public class RatingTextModel extends RatingTextBaseModel implements com.airbnb.epoxy.GeneratedModel<RatingTextBaseModel.RatingTextHolder>, RatingTextModelType {
  @Nullable
  private com.airbnb.epoxy.OnModelBoundListener<RatingTextModel, RatingTextBaseModel.RatingTextHolder> modelBoundListener;
  @Nullable
  private OnModelUnboundListener<RatingTextModel, RatingTextBaseModel.RatingTextHolder> unbindListener;
  @Nullable
  private OnModelVisibilityStateChangedListener<RatingTextModel, RatingTextBaseModel.RatingTextHolder> visibilityStateListener;
  @Nullable
  private OnModelVisibilityChangedListener<RatingTextModel, RatingTextBaseModel.RatingTextHolder> visibilityChangedListener;

  @Override
  public void unbind(RatingTextBaseModel.RatingTextHolder holder) {
    // The superclass releases the holder before the unbind listener is told.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time hash that both bind checks compare against.
    addWithDebugValidation(controller);
  }

  /**
   * Written into the edit field on bind; it must be non-null when the field is focused during
   * bind.
   */
  public RatingTextModel setTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, RatingTextBaseModel.RatingTextHolder dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RatingTextBaseModel.RatingTextHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a change made inside it is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Shown in the index label on bind.
   */
  public RatingTextModel setIndexText(String indexText) {
    onMutation();
    this.indexText = indexText;
    return this;
  }

  /**
   * Attached to the edit field only while it has focus.
   */
  public RatingTextModel setTextWatcher(TextWatcher textWatcher) {
    onMutation();
    this.textWatcher = textWatcher;
    return this;
  }

  @Override
  public RatingTextModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Text key; Epoxy derives the long id from it.
   */
  public RatingTextModel idFromSequence(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected RatingTextBaseModel.RatingTextHolder createNewHolder() {
    return new RatingTextBaseModel.RatingTextHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_rating_text;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Only another RatingTextModel can be equal; super.equals covers the base model's fields such
    // as the id.
    if (!(o instanceof RatingTextModel)) return false;
    if (!super.equals(o)) return false;
    RatingTextModel that = (RatingTextModel) o;
    if ((modelBoundListener == null) != (that.modelBoundListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // Text attributes are compared by value, so a new title string with the same characters keeps
    // the models equal.
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (indexText != null ? !indexText.equals(that.indexText) : that.indexText != null)
      return false;
    // The watcher uses equals, so a fresh instance on each build makes the models unequal and the
    // row rebinds.
    return textWatcher != null ? textWatcher.equals(that.textWatcher) : that.textWatcher == null;
  }

  @Override
  public int hashCode() {
    // From a base hash h with no listeners and all three attributes null, each step multiplies by
    // 31 and adds 0, giving h times 31 to the seventh power with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (modelBoundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (indexText != null ? indexText.hashCode() : 0);
    result = 31 * result + (textWatcher != null ? textWatcher.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the three attributes, then the base model's text.
    return "TypeRatingTextModel_{" +
            "title=" + title +
            ", indexText=" + indexText +
            ", textWatcher=" + textWatcher +
            "}" + super.toString();
  }
}
