package com.ll.survey.ui.edit.model;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.ll.survey.ui.edit.SelectThemeFragment;
import com.squareup.picasso.Picasso;

public abstract class ThemeModelType4 extends EpoxyModelWithHolder<ThemeModelType4.Holder> {

  @EpoxyAttribute
  String questionTextColor;

  @EpoxyAttribute
  String answerTextColor;

  @EpoxyAttribute
  String answerBgColor;

  @EpoxyAttribute
  String questionBgColor;

  @EpoxyAttribute
  String optionColor;

  @EpoxyAttribute
  String backgroundColor;

  @EpoxyAttribute
  String imageUrl;

  @EpoxyAttribute
  SelectThemeFragment.OnThemeSelectedListener listener;

  @EpoxyAttribute
  boolean checked = false;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);

    // parseColor throws on null or bad input, so every one of these colors must be a valid color
    // string. Only backgroundColor and imageUrl may be empty.
    holder.tvQuestionColor.setTextColor(Color.parseColor(questionTextColor));
    holder.tvAnswerColor.setTextColor(Color.parseColor(answerTextColor));
    holder.bgQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(questionBgColor)));
    holder.bgAnswer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(answerBgColor)));

    // The background must be a GradientDrawable or the cast throws. mutate() keeps the 1dp stroke
    // from changing other views that share that drawable's state.
    holder.colorOption.setTextColor(Color.parseColor(optionColor));
    ((GradientDrawable) holder.colorOption.getBackground().mutate()).setStroke(
        ViewUtils.dpToPx(holder.colorOption.getContext(), 1.0F),
        Color.parseColor(optionColor)
    );
    holder.colorOption.setTextColor(Color.parseColor(optionColor));

    if (!TextUtils.isEmpty(backgroundColor)) {
      holder.vThemeBG.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(backgroundColor)));
    }

    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.get()
          .load(imageUrl)
          .resize(480, 480)
          .transform(new RoundedCornersTransformation(ViewUtils.dpToPx(holder.vThemeBG.getContext(), 8.0F), 0))
          .into(holder.vThemeBG);

    } else {
      // Cancel first, so that a load still pending from an earlier bind of this recycled view
      // cannot overwrite the cleared image.
      Picasso.get().cancelRequest(holder.vThemeBG);
      holder.vThemeBG.setImageDrawable(null);
    }

    holder.ivCheck.setVisibility(checked ? View.VISIBLE : View.GONE);

    holder.rootView.setOnClickListener(view -> {
      // The check shows at once, before the listener reacts. The id is narrowed to int, so ids
      // outside int range get truncated.
      holder.ivCheck.setVisibility(View.VISIBLE);
      listener.onThemeSelected((int) id());
    });
  }

  class Holder extends ButterKnifeHolder {

    ImageView vThemeBG;

    View bgQuestion;

    ImageView ivCheck;

    View bgAnswer;

    TextView tvQuestionColor;

    TextView tvAnswerColor;

    TextView colorOption;

    View rootView;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
      rootView = itemView;
    }
  }
}
