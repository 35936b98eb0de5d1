package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.ll.survey.R;

/**
 * Model for one star's label row. title, indexText and textWatcher all take part in equality.
 */
public class RatingTextModel extends RatingTextBaseModel implements com.airbnb.epoxy.s<RatingTextBaseModel.RatingTextHolder>, RatingTextModelType {
  @Nullable
  private com.airbnb.epoxy.a0<RatingTextModel, RatingTextBaseModel.RatingTextHolder> modelBoundListener;
  @Nullable
  private e0<RatingTextModel, RatingTextBaseModel.RatingTextHolder> unbindListener;
  @Nullable
  private g0<RatingTextModel, RatingTextBaseModel.RatingTextHolder> visibilityStateListener;
  @Nullable
  private f0<RatingTextModel, RatingTextBaseModel.RatingTextHolder> visibilityChangedListener;

  /**
   * Base unbinding runs first, then the unbind listener if one is set.
   */
  @Override
  public void e(RatingTextBaseModel.RatingTextHolder holder) {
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
  public RatingTextModel setTitle(String title) {
    h();
    this.title = title;
    return this;
  }

  @Override
  public void a(EpoxyViewHolder viewHolder, RatingTextBaseModel.RatingTextHolder dataBindingHolder, int position) {
    a("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void a(RatingTextBaseModel.RatingTextHolder object, int position) {
    if (modelBoundListener != null) {
      modelBoundListener.a(this, object, position);
    }
    a("The model was changed during the bind call.", position);
  }

  public RatingTextModel setIndexText(String indexText) {
    h();
    this.indexText = indexText;
    return this;
  }

  public RatingTextModel setTextWatcher(TextWatcher textWatcher) {
    h();
    this.textWatcher = textWatcher;
    return this;
  }

  @Override
  public RatingTextModel a(long id) {
    super.a(id);
    return this;
  }

  /**
   * Returns this typed as RatingTextModel, so chained calls need no cast.
   */
  public RatingTextModel idFromSequence(@Nullable CharSequence key) {
    super.a(key);
    return this;
  }

  @Override
  protected RatingTextBaseModel.RatingTextHolder j() {
    return new RatingTextBaseModel.RatingTextHolder();
  }

  @Override
  @LayoutRes
  protected int a() {
    return R.layout.rv_item_rating_text;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RatingTextModel)) return false;
    if (!super.equals(o)) return false;
    RatingTextModel that = (RatingTextModel) o;
    // Private listeners compare by presence only.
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
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (indexText != null ? !indexText.equals(that.indexText) : that.indexText != null)
      return false;
    // textWatcher compares with equals, so a new watcher object per build makes the models
    // unequal.
    return textWatcher != null ? textWatcher.equals(that.textWatcher) : that.textWatcher == null;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals: presence-only listeners add 1 or 0, and text fields add their
    // hash, or 0 when null.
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
    return "TypeRatingTextModel_{" +
            "title=" + title +
            ", indexText=" + indexText +
            ", textWatcher=" + textWatcher +
            "}" + super.toString();
  }
}
