/*
 * Connects the three TextViews of InfoItemModel.Holder to the tvTitle, tvSubTitle and tvValue ids
 * of the row layout. unbind clears all three and throws if it is called a second time.
 */
package com.ll.survey.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class InfoItemModel$Holder_ViewBinding implements Unbinder {
  private InfoItemModel.Holder target;

  @UiThread
  public InfoItemModel$Holder_ViewBinding(InfoItemModel.Holder target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing from the layout or is not a TextView, so a broken
    // row layout fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoItemModel.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // rootView is not handled here; Holder.bindView sets it.
    this.target = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvValue = null;
  }
}
