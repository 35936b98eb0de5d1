/*
 * Binds the ThemeModelType4 preview card's views into its holder: the background image, the
 * question and answer backgrounds, the check mark, the question and answer color samples and the
 * option sample. bgQuestion and bgAnswer are fetched as plain Views with no type check. The rest
 * must match their declared types, or the lookup throws. unbind clears the holder reference and
 * all seven fields, and throws IllegalStateException if called twice.
 */
package com.ll.survey.ui.edit.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class ThemeModelType4$Holder_ViewBinding implements Unbinder {
  private ThemeModelType4.Holder holder;

  @UiThread
  public ThemeModelType4$Holder_ViewBinding(ThemeModelType4.Holder holder, View source) {
    this.holder = holder;
    holder.vThemeBG = Utils.findRequiredViewAsType(source, R.id.vThemeBG, "field 'vThemeBG'", ImageView.class);
    holder.bgQuestion = Utils.findRequiredView(source, R.id.bgQuestion, "field 'bgQuestion'");
    holder.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    holder.bgAnswer = Utils.findRequiredView(source, R.id.bgAnswer, "field 'bgAnswer'");
    holder.tvQuestionColor = Utils.findRequiredViewAsType(source, R.id.tvQuestionColor, "field 'tvQuestionColor'", TextView.class);
    holder.tvAnswerColor = Utils.findRequiredViewAsType(source, R.id.tvAnswerColor, "field 'tvAnswerColor'", TextView.class);
    holder.colorOption = Utils.findRequiredViewAsType(source, R.id.colorOption, "field 'colorOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeModelType4.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.vThemeBG = null;
    holder.bgQuestion = null;
    holder.ivCheck = null;
    holder.bgAnswer = null;
    holder.tvQuestionColor = null;
    holder.tvAnswerColor = null;
    holder.colorOption = null;
  }
}
