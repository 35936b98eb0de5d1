/*
 * Binds the eight views of an AddButtonModel.Holder from a row's view and clears them again. The
 * constructor fills each Holder field by id and type, and unbind() nulls them in the same set.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class AddButtonModel$Holder_ViewBinding implements Unbinder {
  private AddButtonModel.Holder target;

  @UiThread
  public AddButtonModel$Holder_ViewBinding(AddButtonModel.Holder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception if the layout has no view with this id
    // or the view has a different type, so a layout change surfaces at bind time rather than as a
    // later null.
    target.cbIncludeOtherOption = Utils.findRequiredViewAsType(source, R.id.cbIncludeOtherOption, "field 'cbIncludeOtherOption'", CheckBox.class);
    target.cbLimitChoiceNum = Utils.findRequiredViewAsType(source, R.id.cbLimitChoiceNum, "field 'cbLimitChoiceNum'", CheckBox.class);
    target.cbImageChoice = Utils.findRequiredViewAsType(source, R.id.cbImageChoice, "field 'cbImageChoice'", CheckBox.class);
    target.spMinChoice = Utils.findRequiredViewAsType(source, R.id.spMinChoice, "field 'spMinChoice'", Spinner.class);
    target.spMaxChoice = Utils.findRequiredViewAsType(source, R.id.spMaxChoice, "field 'spMaxChoice'", Spinner.class);
    target.llOptionExtra = Utils.findRequiredViewAsType(source, R.id.llOptionExtra, "field 'llOptionExtra'", LinearLayout.class);
    target.btAddOption = Utils.findRequiredViewAsType(source, R.id.btAddOption, "field 'btAddOption'", Button.class);
    target.tvRowCount = Utils.findRequiredViewAsType(source, R.id.tvRowCount, "field 'tvRowCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddButtonModel.Holder target = this.target;
    // unbind() works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the holder.
    this.target = null;

    target.cbIncludeOtherOption = null;
    target.cbLimitChoiceNum = null;
    target.cbImageChoice = null;
    target.spMinChoice = null;
    target.spMaxChoice = null;
    target.llOptionExtra = null;
    target.btAddOption = null;
    target.tvRowCount = null;
  }
}
