/*
 * Connects BaseDrawableModel.Holder's ivContent to the R.id.ivContent view of the item layout, and
 * clears it again on unbind.
 */
package com.ll.survey.ui.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class BaseDrawableModel$Holder_ViewBinding implements Unbinder {
  private BaseDrawableModel.Holder target;

  @UiThread
  public BaseDrawableModel$Holder_ViewBinding(BaseDrawableModel.Holder target, View source) {
    this.target = target;
    // Throws if the layout has no R.id.ivContent view or that view is not an ImageView.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDrawableModel.Holder target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    target.ivContent = null;
  }
}
