/*
 * Base binding for a single text input row: the holder finds the input field and remembers the
 * watcher it attached, and bind swaps that watcher for the model's statementMsgChangeListener
 * around writing statementMsg.
 */
package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.google.android.material.textfield.TextInputEditText;
import com.ll.survey.R;

public abstract class TextInputBaseModel extends com.airbnb.epoxy.EpoxyModelWithHolder<TextInputBaseModel.TextInputHolder> {

  @EpoxyAttribute
  String statementMsg;

  @EpoxyAttribute
  TextWatcher statementMsgChangeListener;

  @Override
  public void bind(@NonNull TextInputHolder holder) {
    super.bind(holder);
    // The watcher from the earlier bind is removed before setText, so it does not receive this
    // model's text.
    holder.textInput.removeTextChangedListener(holder.boundWatcher);
    holder.textInput.setText(statementMsg);
    // The new watcher is added after setText, so the text written by bind is not reported to it.
    holder.textInput.addTextChangedListener(statementMsgChangeListener);
    holder.boundWatcher = statementMsgChangeListener;
  }

  static class TextInputHolder extends com.airbnb.epoxy.EpoxyHolder {

    TextInputEditText textInput;
    /**
     * The watcher now attached to textInput, kept so the next bind can remove it.
     */
    TextWatcher boundWatcher;

    @Override
    protected void bindView(View itemView) {
      textInput = itemView.findViewById(R.id.ediText);
    }
  }
}
