/*
 * Binds the fourteen child views of a SurveyModel.Holder by id and releases them again. The
 * constructor looks up each view in the source view and assigns it to the matching holder field,
 * and unbind sets all fourteen back to null. The holder's itemView field is not touched here; the
 * holder sets it itself. A binding can be unbound only once.
 */
package com.ll.survey.ui.main.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ll.survey.R;

public class SurveyModel$Holder_ViewBinding implements Unbinder {
  private SurveyModel.Holder target;

  /**
   * Each lookup throws if its id is missing from the source view or the view cannot be cast to the
   * field's type, so the row layout must contain all fourteen ids with these types. btPublishNow
   * is bound as a TextView, so any TextView subclass, such as a Button, fits.
   */
  @UiThread
  public SurveyModel$Holder_ViewBinding(SurveyModel.Holder target, View source) {
    this.target = target;

    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvQuestionCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvQuestionCount, "field 'mTvQuestionCount'", TextView.class);
    target.mTvStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvCreateTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'mTvCreateTime'", TextView.class);
    target.mTvPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'mTvPercent'", TextView.class);
    target.mTvOpenCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvOpenCount, "field 'mTvOpenCount'", TextView.class);
    target.mTvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    target.mVProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vProgress, "field 'mVProgress'", ProgressBar.class);
    target.mBtnMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'mBtnMenu'", ImageButton.class);
    target.mBtnStatics = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnStatics, "field 'mBtnStatics'", ImageButton.class);
    target.mBtnShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'mBtnShare'", ImageButton.class);
    target.mBtnEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'mBtnEdit'", ImageButton.class);
    target.mBtnSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'mBtnSetting'", ImageButton.class);
    target.btPublishNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btPublishNow, "field 'btPublishNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared before the views are nulled, so a repeated unbind throws
    // IllegalStateException instead of running again.
    SurveyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the holder from holding on to the old views after unbind.
    target.mTvTitle = null;
    target.mTvQuestionCount = null;
    target.mTvStatus = null;
    target.mTvCreateTime = null;
    target.mTvPercent = null;
    target.mTvOpenCount = null;
    target.mTvProgress = null;
    target.mVProgress = null;
    target.mBtnMenu = null;
    target.mBtnStatics = null;
    target.mBtnShare = null;
    target.mBtnEdit = null;
    target.mBtnSetting = null;
    target.btPublishNow = null;
  }
}
