/*
 * ButterKnife view binding for EditHeaderFooterFragment. The constructor looks up each required
 * view by id, assigns the fragment's package-private fields, and gives the delete, add-image and
 * start views debouncing click listeners that all call onViewClicked. unbind reverses this: it
 * nulls the fields, detaches the listeners and clears target, so a second call fails.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class EditHeaderFooterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the check against a second unbind.
   */
  private EditHeaderFooterFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewIbDelete;

  private View viewIvAddImg;

  private View viewBtnStart;

  @UiThread
  public EditHeaderFooterFragment_ViewBinding(final EditHeaderFooterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.ibDelete, "field 'ibDelete' and method 'onViewClicked'");
    target.ibDelete = Utils.castView(view, R.id.ibDelete, "field 'ibDelete'", ImageButton.class);
    viewIbDelete = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so one tap cannot save or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddImg, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = Utils.castView(view, R.id.ivAddImg, "field 'ivAddImg'", ImageView.class);
    viewIvAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so they are only looked up and cast.
    target.etTitleLayout = Utils.findRequiredViewAsType(source, R.id.etTitleLayout, "field 'etTitleLayout'", TextInputLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHeaderFooterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibDelete = null;
    target.ivAddImg = null;
    target.btnStart = null;
    target.etTitleLayout = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    viewIbDelete.setOnClickListener(null);
    viewIbDelete = null;
    viewIvAddImg.setOnClickListener(null);
    viewIvAddImg = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
