/*
 * Binds the nine views of a TypeFileUploadModel.Holder from a row's view by id and type, and
 * clears them in unbind().
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class TypeFileUploadModel$Holder_ViewBinding implements Unbinder {
  private TypeFileUploadModel.Holder target;

  @UiThread
  public TypeFileUploadModel$Holder_ViewBinding(TypeFileUploadModel.Holder target, View source) {
    this.target = target;

    // The five type options are looked up as RadioButton despite their cb prefix. A wrong type or
    // a missing id throws here.
    target.cbValidateEnable = Utils.findRequiredViewAsType(source, R.id.cbValidateEnable, "field 'cbValidateEnable'", CheckBox.class);
    target.cbValidateTypeImage = Utils.findRequiredViewAsType(source, R.id.cbValidateTypeImage, "field 'cbValidateTypeImage'", RadioButton.class);
    target.cbValidateTypeDoc = Utils.findRequiredViewAsType(source, R.id.cbValidateTypeDoc, "field 'cbValidateTypeDoc'", RadioButton.class);
    target.cbValidateTypeVideo = Utils.findRequiredViewAsType(source, R.id.cbValidateTypeVideo, "field 'cbValidateTypeVideo'", RadioButton.class);
    target.cbValidateTypeAudio = Utils.findRequiredViewAsType(source, R.id.cbValidateTypeAudio, "field 'cbValidateTypeAudio'", RadioButton.class);
    target.cbValidateTypeCustom = Utils.findRequiredViewAsType(source, R.id.cbValidateTypeCustom, "field 'cbValidateTypeCustom'", RadioButton.class);
    target.rgLimitFileType = Utils.findRequiredViewAsType(source, R.id.rgLimitFileType, "field 'rgLimitFileType'", RadioGroup.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // The binding holds a TextInputLayout, and the model reaches its text through getEditText.
    target.etCustomSuffixLayout = Utils.findRequiredViewAsType(source, R.id.etCustomSuffixLayout, "field 'etCustomSuffixLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFileUploadModel.Holder target = this.target;
    // unbind() works once. A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine bound views are cleared, and customSuffixTextWatcher on the holder is left as
    // it is.
    target.cbValidateEnable = null;
    target.cbValidateTypeImage = null;
    target.cbValidateTypeDoc = null;
    target.cbValidateTypeVideo = null;
    target.cbValidateTypeAudio = null;
    target.cbValidateTypeCustom = null;
    target.rgLimitFileType = null;
    target.tvHint = null;
    target.etCustomSuffixLayout = null;
  }
}
