/*
 * Pushes the attribute values of the add-option footer row into its Holder's views on each bind.
 * It sets the add button's click listener, shows or hides the row-count text and the "include
 * other" checkbox, and restores three checkboxes. When the choice count is limited, it also fills
 * two spinners with the numbers 1 to optionCount. All three checkboxes share one
 * checkedChangeListener, so that listener has to tell them apart by the view it receives.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.ui.base.ButterKnifeHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AddButtonModel extends EpoxyModelWithHolder<AddButtonModel.Holder> {

  @EpoxyAttribute
  View.OnClickListener addClickListener;
  @EpoxyAttribute
  CompoundButton.OnCheckedChangeListener checkedChangeListener;
  @EpoxyAttribute
  boolean includeOtherOptionCheck;
  @EpoxyAttribute
  boolean showIncludeOtherOption;
  @EpoxyAttribute
  boolean showLimitChoiceCount;
  @EpoxyAttribute
  boolean limitChoiceCountCheck;
  @EpoxyAttribute
  int optionCount;
  @EpoxyAttribute
  int minChoiceNum;
  @EpoxyAttribute
  int maxChoiceNum;
  @EpoxyAttribute
  AdapterView.OnItemSelectedListener minChoiceNumSelectedListener;
  @EpoxyAttribute
  AdapterView.OnItemSelectedListener maxChoiceNumSelectedListener;
  @EpoxyAttribute
  int rowCount;
  @EpoxyAttribute
  View.OnClickListener rowCountClickListener;
  @EpoxyAttribute
  boolean imageChoice;

  @Override
  public void bind(@NonNull Holder holder) {
    // A null addClickListener leaves whatever listener a recycled button already had.
    if (addClickListener != null) {
      holder.btAddOption.setOnClickListener(addClickListener);
    }
    // The row-count text follows showIncludeOtherOption, not a flag of its own.
    if (showIncludeOtherOption == false) {
      holder.tvRowCount.setVisibility(View.GONE);
      holder.cbIncludeOtherOption.setVisibility(View.GONE);
    } else {
      holder.tvRowCount.setVisibility(View.VISIBLE);
      holder.cbIncludeOtherOption.setVisibility(View.VISIBLE);
      holder.tvRowCount.setOnClickListener(rowCountClickListener);
      // rowCount is formatted into the string resource add_question_option_row_count.
      holder.tvRowCount
          .setText(holder.tvRowCount.getResources()
              .getString(R.string.add_question_option_row_count, rowCount));
    }
    // The listener is detached before setChecked, so restoring the saved state is not reported to
    // checkedChangeListener as a user toggle.
    holder.cbIncludeOtherOption.setOnCheckedChangeListener(null);
    holder.cbIncludeOtherOption.setChecked(includeOtherOptionCheck);
    holder.cbIncludeOtherOption.setOnCheckedChangeListener(checkedChangeListener);
    // llOptionExtra is set again by the limitChoiceCountCheck branch below, so its final
    // visibility follows limitChoiceCountCheck alone.
    if (showLimitChoiceCount == false) {
      holder.cbLimitChoiceNum.setVisibility(View.GONE);
      holder.llOptionExtra.setVisibility(View.GONE);
    } else {
      holder.cbLimitChoiceNum.setVisibility(View.VISIBLE);
      holder.llOptionExtra.setVisibility(View.VISIBLE);
    }
    holder.cbLimitChoiceNum.setOnCheckedChangeListener(null);
    holder.cbLimitChoiceNum.setChecked(limitChoiceCountCheck);
    holder.cbLimitChoiceNum.setOnCheckedChangeListener(checkedChangeListener);
    // The same detach, set and reattach order is used for the image-choice box.
    holder.cbImageChoice.setOnCheckedChangeListener(null);
    holder.cbImageChoice.setChecked(imageChoice);
    holder.cbImageChoice.setOnCheckedChangeListener(checkedChangeListener);
    if (limitChoiceCountCheck == false) {
      holder.llOptionExtra.setVisibility(View.GONE);
    } else {
      holder.llOptionExtra.setVisibility(View.VISIBLE);
      // The items are the strings "1" through optionCount. For optionCount 3 this gives
      // ["1","2","3"], and for optionCount 0 the list is empty.
      List<String> spinnerItems = new ArrayList<>();
      for (int i = 1; i < optionCount + 1; i++) {
        spinnerItems.add(String.valueOf(i));
      }
      // One adapter instance serves both spinners, so the min and max lists always hold the same
      // items.
      ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(holder.spMinChoice.getContext(),
          R.layout.choice_count_sp_item,
          spinnerItems.toArray());
      holder.spMinChoice.setAdapter(arrayAdapter);
      holder.spMaxChoice.setAdapter(arrayAdapter);
      holder.spMinChoice.setOnItemSelectedListener(minChoiceNumSelectedListener);
      holder.spMaxChoice.setOnItemSelectedListener(maxChoiceNumSelectedListener);
      // indexOf turns a value into a position. For minChoiceNum 2 and items ["1","2","3"] the
      // position is 1, and a value outside 1..optionCount gives -1.
      holder.spMinChoice.setSelection(spinnerItems.indexOf(String.valueOf(minChoiceNum)));
      holder.spMaxChoice.setSelection(spinnerItems.indexOf(String.valueOf(maxChoiceNum)));
    }
  }

  /**
   * The view fields are filled by AddButtonModel$Holder_ViewBinding, and bindView only delegates
   * to ButterKnifeHolder.
   */
  static class Holder extends ButterKnifeHolder {

    CheckBox cbIncludeOtherOption;
    CheckBox cbLimitChoiceNum;
    CheckBox cbImageChoice;
    Spinner spMinChoice;
    Spinner spMaxChoice;
    LinearLayout llOptionExtra;
    Button btAddOption;
    TextView tvRowCount;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
    }
  }
}
