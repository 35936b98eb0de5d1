/*
 * ButterKnife binding for SettingItemModel.Holder. The constructor finds tvTitle, tvSubTitle,
 * container and ivMore in the item view and stores them in the holder, and unbind clears them
 * again.
 */
package com.ll.survey.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ll.survey.R;

public class SettingItemModel$Holder_ViewBinding implements Unbinder {
  private SettingItemModel.Holder target;

  @UiThread
  public SettingItemModel$Holder_ViewBinding(SettingItemModel.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if a view id is missing or the view
    // is of another class.
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemModel.Holder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.container = null;
    target.ivMore = null;
  }
}
