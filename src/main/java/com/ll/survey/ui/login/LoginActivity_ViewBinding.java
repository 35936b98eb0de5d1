/*
 * Connects LoginActivity's view fields and click handlers to views found under a source view, and
 * clears them again on unbind. The constructor looks up each id as required and casts it to a
 * TextView or TextInputLayout where the field needs one. It also installs debouncing listeners:
 * tvDone and btnQQLogin both call onViewClicked with the clicked view, and tvAnonymousLogin calls
 * onAnonymousLoginClicked. The three clickable views are kept in private fields, so unbind can
 * remove their listeners after clearing the target's fields.
 */
package com.ll.survey.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private LoginActivity target;

  private View viewDone;

  private View viewQQLogin;

  private View viewAnonymousLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // The last argument names the field and method for the failure message when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.tvDone, "field 'btnDone'", TextView.class);
    viewDone = view;
    // onViewClicked switches on the view id, so passing p0 through lets one method handle both
    // tvDone and btnQQLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQQLogin, "field 'btnQQLogin' and method 'onViewClicked'");
    target.btnQQLogin = Utils.castView(view, R.id.btnQQLogin, "field 'btnQQLogin'", TextView.class);
    viewQQLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step; it is used for the views that have
    // no click handler.
    target.etNickNameLayout = Utils.findRequiredViewAsType(source, R.id.etNickNameLayout, "field 'etNickNameLayout'", TextInputLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAnonymousLogin, "field 'tvAnonymousLogin' and method 'onAnonymousLoginClicked'");
    target.tvAnonymousLogin = Utils.castView(view, R.id.tvAnonymousLogin, "field 'tvAnonymousLogin'", TextView.class);
    viewAnonymousLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener drops the clicked view because onAnonymousLoginClicked takes no argument.
        target.onAnonymousLoginClicked();
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    target.llLogin = Utils.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail the check above.
    this.target = null;

    target.btnDone = null;
    target.btnQQLogin = null;
    target.etNickNameLayout = null;
    target.tvHint = null;
    target.tvAnonymousLogin = null;
    target.tvPrivacy = null;
    target.llLogin = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewQQLogin.setOnClickListener(null);
    viewQQLogin = null;
    viewAnonymousLogin.setOnClickListener(null);
    viewAnonymousLogin = null;
  }
}
