/*
 * Binds ProMenuFragment's price text and pay button from its view and sends debounced button
 * clicks to onViewClicked. unbind, which the fragment calls from onDestroyView, clears both fields
 * and detaches the listener, and throws if the bindings were already cleared.
 */
package com.ll.survey.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class ProMenuFragment_ViewBinding implements Unbinder {
  private ProMenuFragment target;

  private View viewBtnGoPay;

  @UiThread
  public ProMenuFragment_ViewBinding(final ProMenuFragment target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The lookup throws if the layout lacks btnGoPay. The view is kept separately so unbind can
    // remove the listener that holds the fragment.
    view = Utils.findRequiredView(source, R.id.btnGoPay, "field 'btnGoPay' and method 'onViewClicked'");
    target.btnGoPay = Utils.castView(view, R.id.btnGoPay, "field 'btnGoPay'", Button.class);
    viewBtnGoPay = view;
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
    ProMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.btnGoPay = null;

    viewBtnGoPay.setOnClickListener(null);
    viewBtnGoPay = null;
  }
}
