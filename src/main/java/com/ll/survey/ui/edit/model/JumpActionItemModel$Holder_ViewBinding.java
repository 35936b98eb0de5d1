/*
 * Binds the jump-action item holder's close button, option label and target label from the row
 * view, and throws if an id is missing or a view's type does not match. unbind releases all three
 * views and the holder reference. After that the binding cannot be reused, and a second unbind
 * throws IllegalStateException.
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

public class JumpActionItemModel$Holder_ViewBinding implements Unbinder {
  private JumpActionItemModel.Holder holder;

  @UiThread
  public JumpActionItemModel$Holder_ViewBinding(JumpActionItemModel.Holder holder,
      View source) {
    this.holder = holder;
    holder.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    holder.tvOption = Utils.findRequiredViewAsType(source, R.id.tvOption, "field 'tvOption'", TextView.class);
    holder.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpActionItemModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.ibClose = null;
    holder.tvOption = null;
    holder.tvTarget = null;
  }
}
