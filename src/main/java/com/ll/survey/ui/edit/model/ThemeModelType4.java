/*
 * Renders a theme preview card that also shows a question background and a styled option sample.
 * bind applies the question and answer text colors, tints the question and answer backgrounds,
 * colors and outlines the option sample, sets the background and loads an optional image. A click
 * shows the check mark and passes the model id as an int to the selection callback.
 */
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
  String textColor;

  @EpoxyAttribute
  String answerTextColor;

  @EpoxyAttribute
  String themeColor;

  @EpoxyAttribute
  String colorQuestionBg;

  @EpoxyAttribute
  String optionTextColor;

  @EpoxyAttribute
  String bgColor;

  @EpoxyAttribute
  String bgImg;

  @EpoxyAttribute
  SelectThemeFragment.OnThemeSelectedListener themeSelectCallback;

  @EpoxyAttribute
  boolean check = false;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);

    // textColor, answerTextColor, colorQuestionBg, themeColor and optionTextColor must all be
    // valid for Color.parseColor, or bind throws IllegalArgumentException.
    holder.tvQuestionColor.setTextColor(Color.parseColor(textColor));
    holder.tvAnswerColor.setTextColor(Color.parseColor(answerTextColor));
    holder.bgQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorQuestionBg)));
    holder.bgAnswer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

    // The option's background must be a GradientDrawable, or the cast throws ClassCastException.
    // mutate() gives this view its own copy of the drawable, so setting its 1dp stroke to
    // optionTextColor does not change other views that share the same drawable.
    holder.colorOption.setTextColor(Color.parseColor(optionTextColor));
    ((GradientDrawable) holder.colorOption.getBackground().mutate()).setStroke(
        ViewUtils.dpToPx(holder.colorOption.getContext(), 1.0F),
        Color.parseColor(optionTextColor)
    );
    holder.colorOption.setTextColor(Color.parseColor(optionTextColor));

    // The tint is set only when bgColor is non-empty. An empty value leaves the view's current
    // background tint unchanged.
    if (!TextUtils.isEmpty(bgColor)) {
      holder.vThemeBG.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)));
    }

    if (!TextUtils.isEmpty(bgImg)) {
      Picasso.get()
          .load(bgImg)
          .resize(480, 480)
          .transform(new RoundedCornersTransformation(ViewUtils.dpToPx(holder.vThemeBG.getContext(), 8.0F), 0))
          .into(holder.vThemeBG);

    } else {
      Picasso.get().cancelRequest(holder.vThemeBG);
      holder.vThemeBG.setImageDrawable(null);
    }

    holder.ivCheck.setVisibility(check ? View.VISIBLE : View.GONE);

    holder.rootView.setOnClickListener(view -> {
      holder.ivCheck.setVisibility(View.VISIBLE);
      themeSelectCallback.onThemeSelected((int) id());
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
