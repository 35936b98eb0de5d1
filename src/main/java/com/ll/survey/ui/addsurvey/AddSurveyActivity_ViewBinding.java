/*
 * Connects AddSurveyActivity's view fields and click handlers to the inflated layout, and later
 * disconnects them. The constructor looks up each view by id, assigns btDone, toolbar, vpContent,
 * tabLayout and btPreview, and attaches debounced click listeners that call onViewClicked and
 * onPreviewClick. unbind reverses this once: it clears the target's fields and the two listeners,
 * and it refuses a second call.
 */
package com.ll.survey.ui.addsurvey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;

public class AddSurveyActivity_ViewBinding implements Unbinder {
  private AddSurveyActivity target;

  private View btDoneView;

  private View btPreviewView;

  @UiThread
  public AddSurveyActivity_ViewBinding(final AddSurveyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, and castView throws the same way when the view has another type.
    view = Utils.findRequiredView(source, R.id.btDone, "field 'btDone' and method 'onViewClicked'");
    target.btDone = Utils.castView(view, R.id.btDone, "field 'btDone'", ImageButton.class);
    // The raw view is kept so that unbind can remove its listener after the target's field is
    // cleared.
    btDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btPreview, "field 'btPreview' and method 'onPreviewClick'");
    target.btPreview = Utils.castView(view, R.id.btPreview, "field 'btPreview'", Button.class);
    btPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btDone = null;
    target.toolbar = null;
    target.vpContent = null;
    target.tabLayout = null;
    target.btPreview = null;

    btDoneView.setOnClickListener(null);
    btDoneView = null;
    btPreviewView.setOnClickListener(null);
    btPreviewView = null;
  }
}
