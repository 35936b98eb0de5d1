/*
 * Base binding for the rating row: RatingHolder finds the two spinners, the check box and the
 * rating bar, and bind copies the model's attributes into them. bind first detaches the view
 * listeners, then restores the check box, spinner state, selections and star count, and only at
 * the end attaches the wrapper and the model's listeners.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;

public abstract class RatingSpinnerBaseModel extends com.airbnb.epoxy.EpoxyModelWithHolder<RatingSpinnerBaseModel.RatingHolder> {

  @EpoxyAttribute
  CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
  @EpoxyAttribute
  AdapterView.OnItemSelectedListener onItemSelectedListener;
  @EpoxyAttribute
  AdapterView.OnItemSelectedListener onOptionNumSelectedListener;
  @EpoxyAttribute
  Integer ratingTextType;
  @EpoxyAttribute
  int ratingOptionNum;
  @EpoxyAttribute
  boolean showRatingText;

  @Override
  public void bind(@NonNull final RatingHolder holder) {
    super.bind(holder);
    // Detach the listener so restoring the selection does not report a change.
    holder.optionNumSpinner.setOnItemSelectedListener(null);
    // The check box listener is removed too, so setChecked below does not run the wrapper left
    // over from an earlier bind.
    holder.rateTextCheckBox.setOnCheckedChangeListener(null);
    if (showRatingText) {
      holder.rateTextCheckBox.setChecked(true);
      holder.rateTextSpinner.setEnabled(true);
    } else {
      holder.rateTextCheckBox.setChecked(false);
      holder.rateTextSpinner.setEnabled(false);
    }
    // A null text type selects the first entry.
    holder.rateTextSpinner.setSelection(ratingTextType != null ? ratingTextType : 0);
    // The option spinner index is the option count minus 5, so 5 maps to index 0 and 8 to index 3;
    // the selection is set only when it differs from the current one.
    if (holder.optionNumSpinner.getSelectedItemPosition() != ratingOptionNum - 5) {
      holder.optionNumSpinner.setSelection(ratingOptionNum - 5);
    }
    // The wrapper keeps the rating-text spinner enabled exactly while the box is checked, then
    // forwards to onCheckedChangeListener without a null check, so a shown row needs that listener
    // set.
    holder.rateTextCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
          holder.rateTextSpinner.setEnabled(true);
        } else {
          holder.rateTextSpinner.setEnabled(false);
        }
        onCheckedChangeListener.onCheckedChanged(compoundButton, b);
      }
    });
    // The bar shows one star per rating option.
    holder.ratingBar.setNumStars(ratingOptionNum);
    holder.rateTextSpinner.setOnItemSelectedListener(onItemSelectedListener);
    holder.optionNumSpinner.setOnItemSelectedListener(onOptionNumSelectedListener);
  }

  static class RatingHolder extends com.airbnb.epoxy.EpoxyHolder {

    Spinner rateTextSpinner;
    CheckBox rateTextCheckBox;
    Spinner optionNumSpinner;
    RatingBar ratingBar;

    @Override
    protected void bindView(View itemView) {
      // All four ids are looked up in the inflated row, so each layout used with this holder must
      // contain them.
      rateTextSpinner = itemView.findViewById(R.id.spRateText);
      rateTextCheckBox = itemView.findViewById(R.id.cbRateText);
      optionNumSpinner = itemView.findViewById(R.id.spOptionNum);
      ratingBar = itemView.findViewById(R.id.ratingBar);
    }
  }
}
