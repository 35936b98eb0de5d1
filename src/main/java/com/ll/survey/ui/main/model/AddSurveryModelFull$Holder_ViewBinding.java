/*
 * Fills and clears the btnAdd view of an AddSurveryModelFull.Holder.
 */
package com.ll.survey.ui.main.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ll.survey.R;

public class AddSurveryModelFull$Holder_ViewBinding implements Unbinder {
  private AddSurveryModelFull.Holder target;

  /**
   * Looks up btnAdd in the source view and casts it to ImageView; ButterKnife throws if the id is
   * missing or the view has another type.
   */
  @UiThread
  public AddSurveryModelFull$Holder_ViewBinding(AddSurveryModelFull.Holder target, View source) {
    this.target = target;

    target.btnAdd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and then nulled, so any later unbind sees null and throws instead of clearing
    // twice.
    AddSurveryModelFull.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
  }
}
