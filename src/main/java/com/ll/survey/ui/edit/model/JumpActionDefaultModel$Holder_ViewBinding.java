/*
 * Wires the default jump-action holder to its row view. The constructor looks up the close button
 * and the target label and throws if either id is missing or has the wrong type. unbind clears
 * both fields so the holder no longer references the views, and a second unbind throws
 * IllegalStateException.
 */
package com.ll.survey.ui.edit.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class JumpActionDefaultModel$Holder_ViewBinding implements Unbinder {
  private JumpActionDefaultModel.Holder holder;

  @UiThread
  public JumpActionDefaultModel$Holder_ViewBinding(JumpActionDefaultModel.Holder holder,
      View source) {
    this.holder = holder;
    holder.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    holder.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpActionDefaultModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.ibClose = null;
    holder.tvTarget = null;
  }
}
