/*
 * ButterKnife view binding for EditColorFragment, created when ButterKnife.bind runs in
 * onCreateView. The constructor looks up each required view in the inflated root, casts it and
 * stores it in the fragment's fields. For the three colour views it also registers a debounced
 * click listener that forwards to onViewClicked, which then switches on the view id. unbind
 * reverses this: it nulls the fragment's fields and removes the listeners it set.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class EditColorFragment_ViewBinding implements Unbinder {
  private EditColorFragment target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View viewTextColor;

  private View viewAnswerTextColor;

  private View viewThemeColor;

  @UiThread
  public EditColorFragment_ViewBinding(final EditColorFragment target, View source) {
    this.target = target;

    // The background preview gets no listener; only applyColors paints it. A missing id or a view
    // of another type makes the required lookup throw.
    target.vThemeBG = Utils.findRequiredViewAsType(source, R.id.vThemeBG, "field 'vThemeBG'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvTextColor, "field 'tvTextColor' and method 'onViewClicked'");
    target.tvTextColor = Utils.castView(view, R.id.tvTextColor, "field 'tvTextColor'", TextView.class);
    viewTextColor = view;
    // ButterKnife's debouncing listener drops a click that follows too soon after another, so a
    // double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAnswerTextColor, "field 'tvAnswerTextColor' and method 'onViewClicked'");
    target.tvAnswerTextColor = Utils.castView(view, R.id.tvAnswerTextColor, "field 'tvAnswerTextColor'", TextView.class);
    viewAnswerTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThemeColor, "field 'btnThemeColor' and method 'onViewClicked'");
    target.btnThemeColor = Utils.castView(view, R.id.btnThemeColor, "field 'btnThemeColor'", Button.class);
    viewThemeColor = view;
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
    EditColorFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vThemeBG = null;
    target.tvTextColor = null;
    target.tvAnswerTextColor = null;
    target.btnThemeColor = null;

    // Listeners go last, through the views saved here, because the fragment fields were already
    // cleared above.
    viewTextColor.setOnClickListener(null);
    viewTextColor = null;
    viewAnswerTextColor.setOnClickListener(null);
    viewAnswerTextColor = null;
    viewThemeColor.setOnClickListener(null);
    viewThemeColor = null;
  }
}
