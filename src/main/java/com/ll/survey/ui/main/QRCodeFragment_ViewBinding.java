/*
 * Connects QRCodeFragment's layout to its view fields and its click handler. The constructor looks
 * up each required view by id, assigns the typed fields and attaches debouncing click listeners
 * that all forward to onViewClicked. The clickable views are kept here so unbind can detach their
 * listeners. unbind clears the fragment's fields and the listeners once, and a second call throws.
 */
package com.ll.survey.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them.
   */
  private View viewShareQRCode;

  private View viewShareUrl;

  private View viewQRCode;

  /**
   * The copy button has no field in the fragment, so this is the only reference to it.
   */
  private View viewCopyUrl;

  @UiThread
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btShareQRCode, "field 'mBtShareQRCode' and method 'onViewClicked'");
    target.mBtShareQRCode = Utils.castView(view, R.id.btShareQRCode, "field 'mBtShareQRCode'", TextView.class);
    viewShareQRCode = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before
    // passing the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btShareUrl, "field 'mBtShareUrl' and method 'onViewClicked'");
    target.mBtShareUrl = Utils.castView(view, R.id.btShareUrl, "field 'mBtShareUrl'", TextView.class);
    viewShareUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQRCode, "field 'mIvQRCode' and method 'onViewClicked'");
    target.mIvQRCode = Utils.castView(view, R.id.ivQRCode, "field 'mIvQRCode'", ImageView.class);
    viewQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The link text is bound as a field only and gets no click handler.
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'mTvUrl'", TextView.class);
    // The copy button gets a listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btCopyUrl, "method 'onViewClicked'");
    viewCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtShareQRCode = null;
    target.mBtShareUrl = null;
    target.mIvQRCode = null;
    target.mTvUrl = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    viewShareQRCode.setOnClickListener(null);
    viewShareQRCode = null;
    viewShareUrl.setOnClickListener(null);
    viewShareUrl = null;
    viewQRCode.setOnClickListener(null);
    viewQRCode = null;
    viewCopyUrl.setOnClickListener(null);
    viewCopyUrl = null;
  }
}
