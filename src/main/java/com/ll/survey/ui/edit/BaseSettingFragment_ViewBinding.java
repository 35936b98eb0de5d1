/*
 * Connects BaseSettingFragment to its inflated view: the constructor looks up the title layout and
 * settings list by id and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.ll.survey.ui.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class BaseSettingFragment_ViewBinding implements Unbinder {
  private BaseSettingFragment target;

  @UiThread
  public BaseSettingFragment_ViewBinding(BaseSettingFragment target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputLayout.class);
    target.rvSettings = Utils.findRequiredViewAsType(source, R.id.rvSettings, "field 'rvSettings'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseSettingFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.rvSettings = null;
  }
}
