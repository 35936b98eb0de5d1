/*
 * Connects an AboutActivity to its inflated layout. The constructor looks up each view by id in
 * source, casts it into the matching activity field, and gives seven clickable views a debouncing
 * listener that forwards to onViewClicked. Those seven views are kept in fields so that unbind,
 * after clearing every view field on the activity, can detach their listeners. Construction is
 * marked for the UI thread, and unbind works only once; a second call throws.
 */
package com.ll.survey.ui.about;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how unbind detects a repeat call.
   */
  private AboutActivity target;

  /**
   * These view fields are kept only so unbind can remove the listeners, and each is cleared once
   * its listener is removed.
   */
  private View ibBackView;
  private View btnSubmitView;
  private View btnLogoutView;
  private View btnDonateView;
  private View tvUserNameView;
  private View btnTuGeCaoView;
  private View btnCheckUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error. castView likewise fails if the view is not an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ibBack, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener drops a repeated click that arrives before it re-arms on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btnLogout, "field 'mBtnLogout'", TextView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etFeedback and swNightMode are only assigned; they get no listener here.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    target.swNightMode = Utils.findRequiredViewAsType(source, R.id.swNightMode, "field 'swNightMode'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btnDonate, "field 'btnDonate' and method 'onViewClicked'");
    target.btnDonate = Utils.castView(view, R.id.btnDonate, "field 'btnDonate'", TextView.class);
    btnDonateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProType = Utils.findRequiredViewAsType(source, R.id.tvProType, "field 'tvProType'", TextView.class);
    target.tvProExpiresTime = Utils.findRequiredViewAsType(source, R.id.tvProExpiresTime, "field 'tvProExpiresTime'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    // btnTuGeCao and btnCheckUpdate have no activity field; only their listener and the kept view
    // reference are set up.
    view = Utils.findRequiredView(source, R.id.btnTuGeCao, "method 'onViewClicked'");
    btnTuGeCaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckUpdate, "method 'onViewClicked'");
    btnCheckUpdateView = view;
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
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mIbBack = null;
    target.mBtnSubmit = null;
    target.mBtnLogout = null;
    target.etFeedback = null;
    target.swNightMode = null;
    target.btnDonate = null;
    target.tvAbout = null;
    target.tvUserName = null;
    target.tvProType = null;
    target.tvProExpiresTime = null;
    target.tvPrivacy = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // listeners capture.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnDonateView.setOnClickListener(null);
    btnDonateView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    btnTuGeCaoView.setOnClickListener(null);
    btnTuGeCaoView = null;
    btnCheckUpdateView.setOnClickListener(null);
    btnCheckUpdateView = null;
  }
}
