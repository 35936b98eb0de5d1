/*
 * Binds the filter fragment's views into its fields and sends clicks on nine of them to one
 * handler. The constructor looks up each view by id in the inflated source and casts it into the
 * matching fragment field. For each clickable view it also keeps its own reference and installs a
 * listener that calls target.onViewClicked with the clicked view, so the fragment must tell the
 * buttons apart by the view's id. unbind undoes all of this and can run only once, because a
 * second call throws.
 */
package com.ll.survey.ui.statistics.overview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class SubjectFilterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SubjectFilterFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, so unbind can still detach its
   * listener after the fragment's field has been set to null.
   */
  private View tvTimeStartView;

  private View tvTimeEndView;

  private View tvRegionFilterView;

  private View tvCityFilterView;

  private View tvBrowserFilterView;

  private View tvFinishTimeLessView;

  private View tvFinishTimeMoreView;

  private View tvSubmitView;

  private View tvResetView;

  @UiThread
  public SubjectFilterFragment_ViewBinding(final SubjectFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // is used in that error's message.
    view = Utils.findRequiredView(source, R.id.tvTimeStart, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    tvTimeStartView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeEnd, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    tvTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegionFilter, "field 'tvRegionFilter' and method 'onViewClicked'");
    target.tvRegionFilter = Utils.castView(view, R.id.tvRegionFilter, "field 'tvRegionFilter'", TextView.class);
    tvRegionFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCityFilter, "field 'tvCityFilter' and method 'onViewClicked'");
    target.tvCityFilter = Utils.castView(view, R.id.tvCityFilter, "field 'tvCityFilter'", TextView.class);
    tvCityFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBrowserFilter, "field 'tvBrowserFilter' and method 'onViewClicked'");
    target.tvBrowserFilter = Utils.castView(view, R.id.tvBrowserFilter, "field 'tvBrowserFilter'", TextView.class);
    tvBrowserFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinishTimeLess, "field 'tvFinishTimeLess' and method 'onViewClicked'");
    target.tvFinishTimeLess = Utils.castView(view, R.id.tvFinishTimeLess, "field 'tvFinishTimeLess'", TextView.class);
    tvFinishTimeLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinishTimeMore, "field 'tvFinishTimeMore' and method 'onViewClicked'");
    target.tvFinishTimeMore = Utils.castView(view, R.id.tvFinishTimeMore, "field 'tvFinishTimeMore'", TextView.class);
    tvFinishTimeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The answer list is bound without a click listener, so it needs no stored view here and
    // unbind only clears the fragment's field.
    target.rvAnswerFilter = Utils.findRequiredViewAsType(source, R.id.rvAnswerFilter, "field 'rvAnswerFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress bar is bound the same way, with no listener to remove later.
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SubjectFilterFragment target = this.target;
    // A second unbind fails loudly here instead of calling setOnClickListener on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvRegionFilter = null;
    target.tvCityFilter = null;
    target.tvBrowserFilter = null;
    target.tvFinishTimeLess = null;
    target.tvFinishTimeMore = null;
    target.rvAnswerFilter = null;
    target.tvSubmit = null;
    target.viewLoading = null;
    target.tvReset = null;

    // Removing each listener stops the view from holding the anonymous listener, which keeps a
    // reference to the fragment.
    tvTimeStartView.setOnClickListener(null);
    tvTimeStartView = null;
    tvTimeEndView.setOnClickListener(null);
    tvTimeEndView = null;
    tvRegionFilterView.setOnClickListener(null);
    tvRegionFilterView = null;
    tvCityFilterView.setOnClickListener(null);
    tvCityFilterView = null;
    tvBrowserFilterView.setOnClickListener(null);
    tvBrowserFilterView = null;
    tvFinishTimeLessView.setOnClickListener(null);
    tvFinishTimeLessView = null;
    tvFinishTimeMoreView.setOnClickListener(null);
    tvFinishTimeMoreView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
