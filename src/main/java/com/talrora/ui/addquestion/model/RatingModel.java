/*
 * Epoxy model for the rating question row: it inflates rv_item_rating_model and relies on the bind
 * inherited from RatingSpinnerBaseModel, which writes the six attributes set here into two
 * spinners, a check box and a rating bar. Each setter calls onMutation before writing, so a change
 * after the model joins a controller can be flagged. handlePreBind and handlePostBind check that
 * the state did not change since adding and during bind. equals and hashCode include every
 * attribute, so Epoxy rebinds the row when any of them changes.
 */
package com.talrora.ui.addquestion.model;

import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

public class RatingModel extends RatingSpinnerBaseModel implements com.airbnb.epoxy.GeneratedModel<RatingSpinnerBaseModel.RatingHolder>, RatingModelType {
  @Nullable
  private com.airbnb.epoxy.OnModelBoundListener<RatingModel, RatingSpinnerBaseModel.RatingHolder> modelBoundListener;
  @Nullable
  private OnModelUnboundListener<RatingModel, RatingSpinnerBaseModel.RatingHolder> unbindListener;
  @Nullable
  private OnModelVisibilityStateChangedListener<RatingModel, RatingSpinnerBaseModel.RatingHolder> visibilityStateListener;
  @Nullable
  private OnModelVisibilityChangedListener<RatingModel, RatingSpinnerBaseModel.RatingHolder> visibilityChangedListener;

  @Override
  public void unbind(RatingSpinnerBaseModel.RatingHolder holder) {
    // The superclass cleanup runs before the optional unbind listener is told.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time hash used by both bind checks.
    addWithDebugValidation(controller);
  }

  /**
   * Attached to the option-count spinner as the last step of bind.
   */
  public RatingModel setOnOptionNumSelectedListener(AdapterView.OnItemSelectedListener onOptionNumSelectedListener) {
    onMutation();
    this.onOptionNumSelectedListener = onOptionNumSelectedListener;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, RatingSpinnerBaseModel.RatingHolder dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RatingSpinnerBaseModel.RatingHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.onModelBound(this, object, position);
    }
    // Checked after the bound listener, so mutation inside that listener is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The base bind wraps this listener: the wrapper enables or disables the rating-text spinner and
   * then forwards the event here.
   */
  public RatingModel setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    onMutation();
    this.onCheckedChangeListener = onCheckedChangeListener;
    return this;
  }

  /**
   * Attached to the rating-text spinner at the end of bind.
   */
  public RatingModel setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    onMutation();
    this.onItemSelectedListener = onItemSelectedListener;
    return this;
  }

  /**
   * Used as the rating-text spinner index; null selects index 0.
   */
  public RatingModel setRatingTextType(Integer ratingTextType) {
    onMutation();
    this.ratingTextType = ratingTextType;
    return this;
  }

  /**
   * Sets both the star count and the option spinner index ratingOptionNum - 5; for example 7 gives
   * seven stars and index 2.
   */
  public RatingModel setRatingOptionNum(int ratingOptionNum) {
    onMutation();
    this.ratingOptionNum = ratingOptionNum;
    return this;
  }

  /**
   * At bind, true checks the box and enables the rating-text spinner; false unchecks and disables
   * it.
   */
  public RatingModel setShowRatingText(boolean showRatingText) {
    onMutation();
    this.showRatingText = showRatingText;
    return this;
  }

  @Override
  public RatingModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Text key; Epoxy derives the long id from it.
   */
  public RatingModel idFromSequence(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected RatingHolder createNewHolder() {
    return new RatingHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_rating_model;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RatingModel)) return false;
    if (!super.equals(o)) return false;
    RatingModel that = (RatingModel) o;
    // Lifecycle listeners count only by presence, so replacing one does not force a rebind.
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
    // View listeners use equals, so a fresh instance on each build makes the models unequal and
    // the row rebinds.
    if (onCheckedChangeListener != null ? !onCheckedChangeListener.equals(that.onCheckedChangeListener) : that.onCheckedChangeListener != null)
      return false;
    if (onItemSelectedListener != null ? !onItemSelectedListener.equals(that.onItemSelectedListener) : that.onItemSelectedListener != null)
      return false;
    if (onOptionNumSelectedListener != null ? !onOptionNumSelectedListener.equals(that.onOptionNumSelectedListener) : that.onOptionNumSelectedListener != null)
      return false;
    // The boxed Integer is compared with equals, so equal values held by different Integer
    // objects, such as two boxings of 200, still match.
    if (ratingTextType != null ? !ratingTextType.equals(that.ratingTextType) : that.ratingTextType != null)
      return false;
    if (ratingOptionNum != that.ratingOptionNum) return false;
    return showRatingText == that.showRatingText;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (modelBoundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onCheckedChangeListener != null ? onCheckedChangeListener.hashCode() : 0);
    result = 31 * result + (onItemSelectedListener != null ? onItemSelectedListener.hashCode() : 0);
    result = 31 * result + (onOptionNumSelectedListener != null ? onOptionNumSelectedListener.hashCode() : 0);
    result = 31 * result + (ratingTextType != null ? ratingTextType.hashCode() : 0);
    // The int is added as its own hash; for example a count of 5 adds 5 after the multiply.
    result = 31 * result + ratingOptionNum;
    result = 31 * result + (showRatingText ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every bound attribute, then the base model's text.
    return "TypeRatingModel_{" +
            "onCheckedChangeListener=" + onCheckedChangeListener +
            ", onItemSelectedListener=" + onItemSelectedListener +
            ", onOptionNumSelectedListener=" + onOptionNumSelectedListener +
            ", ratingTextType=" + ratingTextType +
            ", ratingOptionNum=" + ratingOptionNum +
            ", showRatingText=" + showRatingText +
            "}" + super.toString();
  }
}
