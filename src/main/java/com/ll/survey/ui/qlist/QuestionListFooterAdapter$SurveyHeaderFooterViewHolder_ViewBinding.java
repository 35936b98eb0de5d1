/*
 * Butter Knife binding for the welcome/thank-you row holder. The constructor looks up seven views
 * by id inside the item view and stores them on the holder, and unbind clears the same fields. The
 * binder drops its target on the first unbind, so a second call throws instead of passing
 * silently.
 */
package com.ll.survey.ui.qlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.SwipeMenuLayout;

public class QuestionListFooterAdapter$SurveyHeaderFooterViewHolder_ViewBinding implements Unbinder {
  private QuestionListFooterAdapter.SurveyHeaderFooterViewHolder target;

  @UiThread
  public QuestionListFooterAdapter$SurveyHeaderFooterViewHolder_ViewBinding(QuestionListFooterAdapter.SurveyHeaderFooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the inflated layout or the view has
    // another type.
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'btnSort'", ImageButton.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
    // Kept as a plain View because the adapter only switches its visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListFooterAdapter.SurveyHeaderFooterViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.btnSort = null;
    target.tvType = null;
    target.tvTitle = null;
    target.swipeMenuLayout = null;
    target.ibMore = null;
    target.btnDelete = null;
    target.divider = null;
  }
}
