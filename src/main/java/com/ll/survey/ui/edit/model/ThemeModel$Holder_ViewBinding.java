/*
 * Connects a theme preview holder to its card view. The constructor finds the two text samples,
 * the theme color button, the background image and the check mark, and throws if any id is
 * missing. btnThemeColor is looked up as a plain View with no type check. unbind drops the holder
 * and all five view references, and throws IllegalStateException if called again. rootView is not
 * set here; the holder assigns it itself.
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

public class ThemeModel$Holder_ViewBinding implements Unbinder {
  private ThemeModel.Holder holder;

  @UiThread
  public ThemeModel$Holder_ViewBinding(ThemeModel.Holder holder, View source) {
    this.holder = holder;
    holder.tvTextColor = Utils.findRequiredViewAsType(source, R.id.tvTextColor, "field 'tvTextColor'", TextView.class);
    holder.tvAnswerTextColor = Utils.findRequiredViewAsType(source, R.id.tvAnswerTextColor, "field 'tvAnswerTextColor'", TextView.class);
    holder.btnThemeColor = Utils.findRequiredView(source, R.id.btnThemeColor, "field 'btnThemeColor'");
    holder.vThemeBG = Utils.findRequiredViewAsType(source, R.id.vThemeBG, "field 'vThemeBG'", ImageView.class);
    holder.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.tvTextColor = null;
    holder.tvAnswerTextColor = null;
    holder.btnThemeColor = null;
    holder.vThemeBG = null;
    holder.ivCheck = null;
  }
}
