/*
 * Renders one selectable theme preview card. bind paints the text, answer and theme colors from
 * color strings, tints or clears the background, loads an optional background image and shows a
 * check mark for the selected theme. Clicking the card reports the model id to the theme selection
 * callback.
 */
package com.ll.survey.ui.edit.model;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

public abstract class ThemeModel extends EpoxyModelWithHolder<ThemeModel.Holder> {

  @EpoxyAttribute
  String textColor;

  @EpoxyAttribute
  String answerTextColor;

  @EpoxyAttribute
  String themeColor;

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

    // textColor, answerTextColor and themeColor must be strings that Color.parseColor accepts,
    // such as "#RRGGBB". Anything else throws IllegalArgumentException during bind.
    holder.tvTextColor.setTextColor(Color.parseColor(textColor));
    holder.tvAnswerTextColor.setTextColor(Color.parseColor(answerTextColor));
    holder.btnThemeColor.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

    if (!TextUtils.isEmpty(bgColor)) {
      holder.vThemeBG.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)));
    } else {
      // Clearing the tint here, and cancelling any pending load below, matters because the holder
      // may be reused from a card that had a background.
      holder.vThemeBG.setBackgroundTintList(null);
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

    // The check mark is shown at once. onThemeSelected receives the long id cast to int: an id of
    // 3 arrives as 3, while ids outside the int range are truncated.
    holder.rootView.setOnClickListener(view -> {
      holder.ivCheck.setVisibility(View.VISIBLE);
      themeSelectCallback.onThemeSelected((int) id());
    });
  }

  class Holder extends ButterKnifeHolder {

    TextView tvTextColor;

    TextView tvAnswerTextColor;

    View btnThemeColor;

    ImageView vThemeBG;

    ImageView ivCheck;

    View rootView;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
      rootView = itemView;
    }
  }
}
