/*
 * ButterKnife view binding for EditColorType4Fragment, created by ButterKnife.bind in
 * onCreateView. The constructor finds each required view and stores it in the fragment's fields.
 * Each of the five colour slots also gets a debounced click listener forwarding to onViewClicked,
 * which switches on the view id. The background preview only receives a field. unbind throws if
 * called twice, nulls the fragment's fields and removes the listeners through the references kept
 * here.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class EditColorType4Fragment_ViewBinding implements Unbinder {
  private EditColorType4Fragment target;

  /**
   * These references let unbind remove listeners after the fragment's own fields are cleared.
   */
  private View viewQuestionBg;

  private View viewAnswerBg;

  private View viewQuestionColor;

  private View viewAnswerColor;

  private View viewOptionColor;

  @UiThread
  public EditColorType4Fragment_ViewBinding(final EditColorType4Fragment target, View source) {
    this.target = target;

    View view;
    // Both background slots are stored uncast, matching the fragment's plain View fields; a
    // missing id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.bgQuestion, "field 'bgQuestion' and method 'onViewClicked'");
    target.bgQuestion = view;
    viewQuestionBg = view;
    // The debouncing listener drops a click that follows too soon after another, so one tap opens
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgAnswer, "field 'bgAnswer' and method 'onViewClicked'");
    target.bgAnswer = view;
    viewAnswerBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuestionColor, "field 'tvQuestionColor' and method 'onViewClicked'");
    target.tvQuestionColor = Utils.castView(view, R.id.tvQuestionColor, "field 'tvQuestionColor'", TextView.class);
    viewQuestionColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAnswerColor, "field 'tvAnswerColor' and method 'onViewClicked'");
    target.tvAnswerColor = Utils.castView(view, R.id.tvAnswerColor, "field 'tvAnswerColor'", TextView.class);
    viewAnswerColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The preview has no listener and is only painted by applyColors.
    target.vThemeBG = Utils.findRequiredViewAsType(source, R.id.vThemeBG, "field 'vThemeBG'", ImageView.class);
    // The layout id colorOption feeds the field tvOptionColor, and the error text names the field,
    // not the id.
    view = Utils.findRequiredView(source, R.id.colorOption, "field 'tvOptionColor' and method 'onViewClicked'");
    target.tvOptionColor = Utils.castView(view, R.id.colorOption, "field 'tvOptionColor'", TextView.class);
    viewOptionColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditColorType4Fragment target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgQuestion = null;
    target.bgAnswer = null;
    target.tvQuestionColor = null;
    target.tvAnswerColor = null;
    target.vThemeBG = null;
    target.tvOptionColor = null;

    // Listener removal uses the views saved by the constructor, since the fragment fields were
    // nulled just above.
    viewQuestionBg.setOnClickListener(null);
    viewQuestionBg = null;
    viewAnswerBg.setOnClickListener(null);
    viewAnswerBg = null;
    viewQuestionColor.setOnClickListener(null);
    viewQuestionColor = null;
    viewAnswerColor.setOnClickListener(null);
    viewAnswerColor = null;
    viewOptionColor.setOnClickListener(null);
    viewOptionColor = null;
  }
}
