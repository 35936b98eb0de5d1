/*
 * Binds SurveyInfoFragment's title TextView and RecyclerView by id, failing if either is missing
 * from the layout. unbind clears both fields once and throws if called again.
 */
package com.ll.survey.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class SurveyInfoFragment_ViewBinding implements Unbinder {
  private SurveyInfoFragment target;

  @UiThread
  public SurveyInfoFragment_ViewBinding(SurveyInfoFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'mRvMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyInfoFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRvMenu = null;
  }
}
