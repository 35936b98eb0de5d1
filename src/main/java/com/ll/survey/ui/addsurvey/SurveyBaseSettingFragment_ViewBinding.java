/*
 * Connects SurveyBaseSettingFragment's fields to the views in its inflated layout and routes the
 * minus and plus buttons to the fragment's onViewClicked. The constructor assigns all eleven view
 * fields by id and attaches one debounced click listener to each button; unbind clears those
 * fields and both listeners. The fragment runs the constructor through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so the fields are usable only between those two
 * calls.
 */
package com.ll.survey.ui.addsurvey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;

public class SurveyBaseSettingFragment_ViewBinding implements Unbinder {
  private SurveyBaseSettingFragment target;

  /**
   * minusView and plusView keep the raw button views so that unbind can clear their listeners
   * after the fragment's fields are set to null.
   */
  private View minusView;

  private View plusView;

  @UiThread
  public SurveyBaseSettingFragment_ViewBinding(final SurveyBaseSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so a layout change shows up at bind time rather than as a later null.
    target.cbSetTargetCount = Utils.findRequiredViewAsType(source, R.id.cbSetTargetCount, "field 'cbSetTargetCount'", CheckBox.class);
    target.etTargetCount = Utils.findRequiredViewAsType(source, R.id.etTargetCount, "field 'etTargetCount'", EditText.class);
    target.llSetTargetCount = Utils.findRequiredViewAsType(source, R.id.llSetTargetCount, "field 'llSetTargetCount'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputLayout.class);
    target.etWelcomeWordsLayout = Utils.findRequiredViewAsType(source, R.id.etWelcomeWordsLayout, "field 'etWelcomeWordsLayout'", TextInputLayout.class);
    target.etAcknowledgmentsLayout = Utils.findRequiredViewAsType(source, R.id.etAcknowledgmentsLayout, "field 'etAcknowledgmentsLayout'", TextInputLayout.class);
    target.targetSeek = Utils.findRequiredViewAsType(source, R.id.targetSeek, "field 'targetSeek'", AppCompatSeekBar.class);
    target.tvTargetCount = Utils.findRequiredViewAsType(source, R.id.tvTargetCount, "field 'tvTargetCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibMinus, "field 'mIbMinus' and method 'onViewClicked'");
    target.mIbMinus = Utils.castView(view, R.id.ibMinus, "field 'mIbMinus'", ImageView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on because the fragment tells minus from plus by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPlus, "field 'mIbPlus' and method 'onViewClicked'");
    target.mIbPlus = Utils.castView(view, R.id.ibPlus, "field 'mIbPlus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSubjectCount = Utils.findRequiredViewAsType(source, R.id.tvSubjectCount, "field 'tvSubjectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyBaseSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSetTargetCount = null;
    target.etTargetCount = null;
    target.llSetTargetCount = null;
    target.etTitle = null;
    target.etWelcomeWordsLayout = null;
    target.etAcknowledgmentsLayout = null;
    target.targetSeek = null;
    target.tvTargetCount = null;
    target.mIbMinus = null;
    target.mIbPlus = null;
    target.tvSubjectCount = null;

    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
