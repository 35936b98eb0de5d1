/*
 * Base binding for one rating-text row: it shows indexText in a label and title in an edit field,
 * and attaches the model's TextWatcher only while the field has focus. The holder tracks which
 * watcher is attached, so each bind and each focus change can detach it before switching.
 */
package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;

public abstract class RatingTextBaseModel extends com.airbnb.epoxy.EpoxyModelWithHolder<RatingTextBaseModel.RatingTextHolder> {

  @EpoxyAttribute
  String title;
  @EpoxyAttribute
  String indexText;
  @EpoxyAttribute
  TextWatcher textWatcher;

  @Override
  public void bind(@NonNull final RatingTextHolder holder) {
    super.bind(holder);
    holder.indexView.setText(indexText);
    // The watcher left by an earlier bind is removed before setText, so the text written for this
    // model never reaches it, even when the recycled view belonged to another model.
    if (holder.attachedWatcher != null) {
      holder.ratingEditText.removeTextChangedListener(holder.attachedWatcher);
      holder.attachedWatcher = null;
    }
    holder.ratingEditText.setText(title);
    // Only the focused field reports its edits to the watcher.
    holder.ratingEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // Any focus change first drops the attached watcher; only gaining focus attaches this
        // model's watcher again.
        holder.ratingEditText.removeTextChangedListener(holder.attachedWatcher);
        holder.attachedWatcher = null;
        if (b) {
          holder.ratingEditText.addTextChangedListener(textWatcher);
          holder.attachedWatcher = textWatcher;
        }
      }
    });
    // A recycled field that already has focus gets no focus event, so the watcher is attached here
    // directly and the cursor goes to the end of the title, for example position 4 for a
    // four-letter title; title must be non-null in this case.
    if (holder.ratingEditText.isFocused()) {
      holder.ratingEditText.addTextChangedListener(textWatcher);
      holder.attachedWatcher = textWatcher;
      holder.ratingEditText.setSelection(title.length());
    }
  }

  public static class RatingTextHolder extends com.airbnb.epoxy.EpoxyHolder {

    TextView indexView;
    EditText ratingEditText;
    /**
     * The watcher currently on ratingEditText, or null; bind and the focus listener keep it in
     * step so it can be removed later.
     */
    TextWatcher attachedWatcher;

    @Override
    protected void bindView(View itemView) {
      indexView = itemView.findViewById(R.id.tvStarIndex);
      ratingEditText = itemView.findViewById(R.id.etRatingText);
    }
  }
}
