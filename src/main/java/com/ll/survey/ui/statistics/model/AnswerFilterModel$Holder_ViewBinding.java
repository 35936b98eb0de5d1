/*
 * Wires the three views of an answer-filter row into the fields of an AnswerFilterModel.Holder and
 * later clears them. The constructor looks up each view by ID in the given root view, and unbind
 * releases the references. A binding can be unbound only once.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class AnswerFilterModel$Holder_ViewBinding implements Unbinder {

  private AnswerFilterModel.Holder target;

  @UiThread
  public AnswerFilterModel$Holder_ViewBinding(AnswerFilterModel.Holder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFilterModel.Holder target = this.target;
    // A second unbind call fails here, since the first call already set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvQuestion = null;
    target.tvAnswer = null;
    target.ibClose = null;
  }
}
