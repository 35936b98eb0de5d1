/*
 * Binds NewSurveyFragment's title layout and start button from its view, and routes start clicks
 * to onViewClicked through a debouncing listener so a quick double tap posts one survey. unbind
 * clears both fields and the listener, and throws if called a second time.
 */
package com.ll.survey.ui.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class NewSurveyFragment_ViewBinding implements Unbinder {
  private NewSurveyFragment target;

  private View viewBtnStart;

  @UiThread
  public NewSurveyFragment_ViewBinding(final NewSurveyFragment target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputLayout.class);
    // The button is also kept in viewBtnStart so unbind can remove its listener, which holds the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.btnStart = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
