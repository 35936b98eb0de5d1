/*
 * Binds the settings row for a file-upload question. A checkbox turns the file-type limit on, a
 * radio group picks image, document, video, audio or custom, and a suffix field appears only for
 * custom. For custom, bind installs a TextWatcher that forwards every callback to the caller's
 * customSuffixWatcher and marks blank input with an error. The holder keeps that watcher so the
 * next bind on the same views can remove it before installing another.
 */
package com.talrora.ui.addquestion.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.ButterKnifeHolder;

import java.util.Arrays;
import java.util.List;

public abstract class TypeFileUploadModel extends EpoxyModelWithHolder<TypeFileUploadModel.Holder> {

  @EpoxyAttribute
  boolean limitFileType;
  /**
   * validateType must be non-null, because bind calls equals on it directly.
   */
  @EpoxyAttribute
  String validateType;
  @EpoxyAttribute
  List<String> customFileSuffixList;
  @EpoxyAttribute
  CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
  @EpoxyAttribute
  RadioGroup.OnCheckedChangeListener limitTypeCheckedChangeListener;
  @EpoxyAttribute
  TextWatcher customSuffixWatcher;

  @Override
  public void bind(@NonNull TypeFileUploadModel.Holder holder) {
    super.bind(holder);
    // The previous bind's watcher is removed first so a recycled holder does not stack watchers.
    // This also keeps the text restore below from reaching the old watcher.
    if (holder.customSuffixTextWatcher != null) {
      holder.etCustomSuffixLayout.getEditText()
          .removeTextChangedListener(holder.customSuffixTextWatcher);
      holder.customSuffixTextWatcher = null;
    }
    holder.rgLimitFileType.setVisibility(limitFileType ? View.VISIBLE : View.GONE);

    // Checked states are set before this bind attaches its own listeners a few lines down.
    holder.cbValidateEnable.setChecked(limitFileType);
    // Each of the five known strings checks its one radio button, and any other value checks none.
    holder.cbValidateTypeImage.setChecked(validateType.equals("image"));
    holder.cbValidateTypeDoc.setChecked(validateType.equals("document"));
    holder.cbValidateTypeVideo.setChecked(validateType.equals("video"));
    holder.cbValidateTypeAudio.setChecked(validateType.equals("audio"));
    holder.cbValidateTypeCustom.setChecked(validateType.equals("custom"));
    holder.rgLimitFileType.setOnCheckedChangeListener(limitTypeCheckedChangeListener);
    holder.cbValidateEnable.setOnCheckedChangeListener(onCheckedChangeListener);

    // The custom branch follows the radio's checked state, that is, validateType "custom".
    if (holder.cbValidateTypeCustom.isChecked()) {
      holder.tvHint.setVisibility(View.VISIBLE);
      holder.etCustomSuffixLayout.setVisibility(View.VISIBLE);
      // 显示历史
      if (!AppUtils.isListEmpty(customFileSuffixList)) {
        // The text starts with one space and each suffix adds itself and a space, so ["jpg","png"]
        // shows as " jpg png ". No watcher of this bind is attached yet, so customSuffixWatcher is
        // not told.
        holder.etCustomSuffixLayout.getEditText().setText(" ");
        for (String suffixes : customFileSuffixList) {
          holder.etCustomSuffixLayout.getEditText().append(suffixes + " ");
        }
      }
      // 监听
      holder.customSuffixTextWatcher = new TextWatcher() {
                                  @Override
                                  public void afterTextChanged(Editable editable) {
                                    customSuffixWatcher.afterTextChanged(editable);
                                  }

                                  @Override
                                  public void beforeTextChanged(CharSequence charSequence, int i,
                                                                int i1, int i2) {
                                    customSuffixWatcher.beforeTextChanged(charSequence, i, i1, i2);
                                  }

                                  @Override
                                  public void onTextChanged(CharSequence charSequence, int i,
                                                            int i1, int i2) {
                                    customSuffixWatcher.onTextChanged(charSequence, i, i1, i2);
                                    // The error is set when the text is empty or only spaces, and
                                    // cleared otherwise.
                                    if (charSequence.toString().trim().isEmpty() ||
                                        Arrays.asList(charSequence.toString().split(" ")).size() == 0) {
                                      holder.etCustomSuffixLayout.setError("请不要留空");
                                    } else {
                                      holder.etCustomSuffixLayout.setError(null);
                                    }
                                  }
                                };
      holder.etCustomSuffixLayout.getEditText()
          .addTextChangedListener(holder.customSuffixTextWatcher);
    } else {
      // For non-custom types the field is hidden and no watcher is installed, so
      // customSuffixTextWatcher stays null.
      holder.tvHint.setVisibility(View.GONE);
      holder.etCustomSuffixLayout.setVisibility(View.GONE);
    }
  }

  static class Holder extends ButterKnifeHolder {

    CheckBox cbValidateEnable;
    RadioButton cbValidateTypeImage;
    RadioButton cbValidateTypeDoc;
    RadioButton cbValidateTypeVideo;
    RadioButton cbValidateTypeAudio;
    RadioButton cbValidateTypeCustom;
    RadioGroup rgLimitFileType;
    TextView tvHint;
    TextInputLayout etCustomSuffixLayout;
    /**
     * This is not a view but bind-owned state: the watcher currently attached to the suffix field,
     * or null.
     */
    TextWatcher customSuffixTextWatcher;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
    }
  }
}
