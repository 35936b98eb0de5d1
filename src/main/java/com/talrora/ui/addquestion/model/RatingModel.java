package com.talrora.ui.addquestion.model;

import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.ll.survey.R;

/**
 * Rating row model. Every attribute, including the three listener attributes, takes part in equals
 * and hashCode.
 */
public class RatingModel extends RatingSpinnerBaseModel implements com.airbnb.epoxy.s<RatingSpinnerBaseModel.RatingHolder>, RatingModelType {
  @Nullable
  private com.airbnb.epoxy.a0<RatingModel, RatingSpinnerBaseModel.RatingHolder> modelBoundListener;
  @Nullable
  private e0<RatingModel, RatingSpinnerBaseModel.RatingHolder> unbindListener;
  @Nullable
  private g0<RatingModel, RatingSpinnerBaseModel.RatingHolder> visibilityStateListener;
  @Nullable
  private f0<RatingModel, RatingSpinnerBaseModel.RatingHolder> visibilityChangedListener;

  /**
   * Base unbinding runs first, then the unbind listener if one is set.
   */
  @Override
  public void e(RatingSpinnerBaseModel.RatingHolder holder) {
    super.e(holder);
    if (unbindListener != null) {
      unbindListener.a(this, holder);
    }
  }

  @Override
  public void a(com.airbnb.epoxy.m controller) {
    super.a(controller);
    b(controller);
  }

  /**
   * Like every setter here, this calls h() before writing its field and returns this for chaining.
   */
  public RatingModel setOnOptionNumSelectedListener(AdapterView.OnItemSelectedListener onOptionNumSelectedListener) {
    h();
    this.onOptionNumSelectedListener = onOptionNumSelectedListener;
    return this;
  }

  @Override
  public void a(EpoxyViewHolder viewHolder, RatingSpinnerBaseModel.RatingHolder dataBindingHolder, int position) {
    a("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void a(RatingSpinnerBaseModel.RatingHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.a(this, object, position);
    }
    a("The model was changed during the bind call.", position);
  }

  public RatingModel setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    h();
    this.onCheckedChangeListener = onCheckedChangeListener;
    return this;
  }

  public RatingModel setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    h();
    this.onItemSelectedListener = onItemSelectedListener;
    return this;
  }

  public RatingModel setRatingTextType(Integer ratingTextType) {
    h();
    this.ratingTextType = ratingTextType;
    return this;
  }

  /**
   * This one value feeds both setNumStars and the option spinner position, where 5 maps to the
   * first entry.
   */
  public RatingModel setRatingOptionNum(int ratingOptionNum) {
    h();
    this.ratingOptionNum = ratingOptionNum;
    return this;
  }

  public RatingModel setShowRatingText(boolean showRatingText) {
    h();
    this.showRatingText = showRatingText;
    return this;
  }

  @Override
  public RatingModel a(long id) {
    super.a(id);
    return this;
  }

  public RatingModel idFromSequence(@Nullable CharSequence key) {
    super.a(key);
    return this;
  }

  @Override
  protected RatingHolder j() {
    return new RatingHolder();
  }

  @Override
  @LayoutRes
  protected int a() {
    return R.layout.rv_item_rating_model;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RatingModel)) return false;
    if (!super.equals(o)) return false;
    RatingModel that = (RatingModel) o;
    // Private listeners match on presence alone, never by identity.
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
    // Listener attributes compare with equals. Passing a fresh listener object on each build makes
    // the models unequal.
    if (onCheckedChangeListener != null ? !onCheckedChangeListener.equals(that.onCheckedChangeListener) : that.onCheckedChangeListener != null)
      return false;
    if (onItemSelectedListener != null ? !onItemSelectedListener.equals(that.onItemSelectedListener) : that.onItemSelectedListener != null)
      return false;
    if (onOptionNumSelectedListener != null ? !onOptionNumSelectedListener.equals(that.onOptionNumSelectedListener) : that.onOptionNumSelectedListener != null)
      return false;
    // ratingTextType is an Integer, so it compares with equals; null matches only null.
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
    // ratingOptionNum enters unhashed. A value of 7 contributes 7*31 = 217 once the final
    // showRatingText term is folded in.
    result = 31 * result + ratingOptionNum;
    result = 31 * result + (showRatingText ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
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
