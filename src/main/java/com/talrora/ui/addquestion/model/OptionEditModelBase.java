/*
 * Binds one option of a question to an editable row: OptionEditHolder finds the views once per
 * inflated layout, and bind copies the model's attributes into them on each use. Typing flows back
 * through the holder's TextWatcher, which writes the trimmed text into the Option attached to the
 * holder. setOption must be called before bind, and setOptions too when required is true, since
 * validateTitle scans that list for an empty or duplicate title.
 */
package com.talrora.ui.addquestion.model;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 添加选项，单选，多选，问答
 */
public abstract class OptionEditModelBase extends EpoxyModelWithHolder<OptionEditModelBase.OptionEditHolder> {
    /**
     * Caches the row's views; option is whichever Option the latest bind attached, and the watcher
     * writes into it.
     */
    public static class OptionEditHolder extends EpoxyHolder {
        TextInputLayout titleLayout;
        ImageButton removeButton;
        Option option;
        TextView sortView;
        TextInputLayout otherTitleLayout;
        ImageView addImageView;

        /**
         * Only onTextChanged acts, storing trimmed text: typing "  A " leaves "A" in option.title
         * while the field still shows the spaces.
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                option.title = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        @Override
        protected void bindView(View rootView) {
            titleLayout = rootView.findViewById(R.id.etOptionTitleLayout);
            removeButton = rootView.findViewById(R.id.btRemove);
            sortView = rootView.findViewById(R.id.tvSort);
            otherTitleLayout = rootView.findViewById(R.id.etOtherOptionTitleLayout);
            // Removing before adding keeps exactly one copy of this watcher on the field even if
            // bindView runs again on the same holder.
            titleLayout.getEditText().removeTextChangedListener(textWatcher);
            titleLayout.getEditText().addTextChangedListener(textWatcher);
            addImageView = rootView.findViewById(R.id.ivAddImage);
        }
    }

    @EpoxyAttribute
    String title;
    @EpoxyAttribute
    boolean required;
    @EpoxyAttribute
    int index;
    @EpoxyAttribute
    OptionRemover optionRemover;
    @EpoxyAttribute
    TextWatcher textWatcher;
    @EpoxyAttribute
    public boolean isOtherOption;
    @EpoxyAttribute
    public boolean isLast;
    @EpoxyAttribute
    boolean showImg;
    @EpoxyAttribute
    String imgUrl;
    @EpoxyAttribute
    View.OnClickListener addImageClickListener;
    /**
     * All options of the question, read only by validateTitle's duplicate check; neither this nor
     * option affects equality.
     */
    List<Option> options;
    Option option;


    /**
     * An empty field with required set gets the empty error; otherwise any other Option object, by
     * identity rather than equals, with the same title sets the duplicate error and stops.
     * Example: titles A, B, A with option being the third entry, so the first entry matches and is
     * a different object. TextUtils.equals treats two null titles as equal.
     */
    void validateTitle(OptionEditModelBase.OptionEditHolder holder) {
        if (required && TextUtils.isEmpty(holder.titleLayout.getEditText().getText())) {
            holder.titleLayout.setError("选项内容不能为空");
        } else {
            holder.titleLayout.setError(null);

            for (int i = 0; i < options.size(); i++) {
                Option o = options.get(i);
                if (TextUtils.equals(o.title, option.title)) {
                    if (o != option) {
                        holder.titleLayout.setError("选项内容不能重复");
                        return;
                    }
                }
            }
            holder.titleLayout.setError(null);
        }
    }

    public Option getOption() {
        return option;
    }

    @EpoxyAttribute
    View.OnLongClickListener sortLongClickListener;


    @Override
    public void bind(@NonNull OptionEditModelBase.OptionEditHolder holder) {
        // The option must be attached before setText, because setText fires the holder's watcher,
        // which then writes the trimmed title into this option rather than into the row's previous
        // one.
        holder.option = option;
        EditText editText = holder.titleLayout.getEditText();
        editText.setText(title);

        // Puts the cursor after the text; a null title leaves the field empty and skips the
        // selection call.
        if (this.title != null) {
            editText.setSelection(this.title.length());
        }

        // With a remover the row gets the option hint and a visible remove button; without one it
        // gets the text hint and the button goes INVISIBLE, keeping its space. Both hints add 1,
        // so index 0 shows 1.
        if (optionRemover != null) {
            holder.removeButton.setVisibility(View.VISIBLE);
            editText.setHint("选项" + (index + 1));
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the model's index as it was when this row was bound.
                    optionRemover.remove(index);
                }
            });

        } else {
            editText.setHint("文本" + (index + 1));
            holder.removeButton.setVisibility(View.INVISIBLE);

        }
        holder.sortView.setText(String.valueOf(index + 1));
        // A null listener here clears one left by an earlier binding of the recycled view.
        holder.sortView.setOnLongClickListener(sortLongClickListener);
        holder.otherTitleLayout.setVisibility(isOtherOption ? View.VISIBLE : View.GONE);
        if (required)
            validateTitle(holder);
        // Single-line mode makes Enter trigger the IME action: DONE for the last or the other
        // option, and NEXT otherwise, so focus moves to the following field.
        holder.titleLayout.getEditText().setSingleLine();
        if (isLast|| isOtherOption) {
            holder.titleLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            holder.titleLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        // Each branch resets visibility, scale type and image, because a recycled view keeps
        // whatever the previous row set.
        if (showImg) {
            holder.addImageView.setVisibility(View.VISIBLE);
            holder.addImageView.setOnClickListener(addImageClickListener);
            // With a URL, Picasso loads the image, resized to 100 by 100, center-cropped and with
            // rounded corners built from 8 dp; without one, the add-photo icon shows centered.
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(imgUrl).into(holder.addImageView);
                Picasso.get().load(imgUrl)
                        .resize(100, 100)
                        .transform(new RoundedCornersTransformation(ViewUtils.dpToPx(holder.addImageView.getContext(), 8.0F), 0))
                        .centerCrop()
                        .into(holder.addImageView);

            } else {
                holder.addImageView.setScaleType(ImageView.ScaleType.CENTER);
                holder.addImageView.setImageResource(R.drawable.ic_add_photo_alternate);
            }
        } else {
            holder.addImageView.setVisibility(View.GONE);
        }

    }
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setOption(Option option) {
        this.option = option;
    }
}
