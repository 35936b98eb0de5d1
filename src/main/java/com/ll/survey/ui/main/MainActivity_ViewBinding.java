/*
 * Binds MainActivity's views from an inflated layout and wires their clicks to the activity's
 * handlers. The constructor looks up each view by id, casts it to the field's type and assigns it
 * on the target. Clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind clears every assigned field and listener and may run only once. Every lookup
 * is required, so the layout must already contain all these ids when the constructor runs.
 */
package com.ll.survey.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; btnRvSearch has no
   * activity field and is reachable only through viewBtnRvSearch.
   */
  private View viewBtSetting;

  private View viewBtRefresh;

  private View viewTvNickname;

  private View viewIvAccount;

  private View viewBtnAction;

  private View viewBtnCreate;

  private View viewBtnRvOrientation;

  private View viewBtnRvSearch;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rvSurvey = Utils.findRequiredViewAsType(source, R.id.rvSurvey, "field 'rvSurvey'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btSetting, "field 'btSetting' and method 'onViewClicked'");
    target.btSetting = Utils.castView(view, R.id.btSetting, "field 'btSetting'", ImageButton.class);
    viewBtSetting = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; the settings,
        // refresh, nickname and avatar views all use this path.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRefresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = Utils.castView(view, R.id.btRefresh, "field 'btRefresh'", ImageButton.class);
    viewBtRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAccount, "field 'ivAccount' and method 'onViewClicked'");
    target.ivAccount = Utils.castView(view, R.id.ivAccount, "field 'ivAccount'", ImageView.class);
    viewIvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The id btnAction fills mBtAddSurvey and calls onAddSurveyClick, which enforces the survey
    // limit. btnCreate below instead calls onBtnAddClick, which adds through the presenter
    // directly.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'mBtAddSurvey' and method 'onAddSurveyClick'");
    target.mBtAddSurvey = Utils.castView(view, R.id.btnAction, "field 'mBtAddSurvey'", Button.class);
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSurveyClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'mBtnCreate' and method 'onBtnAddClick'");
    target.mBtnCreate = Utils.castView(view, R.id.btnCreate, "field 'mBtnCreate'", Button.class);
    viewBtnCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.btnRvOrientation, "field 'btnRvOrientation' and method 'onBtnRvOrientationClick'");
    target.btnRvOrientation = Utils.castView(view, R.id.btnRvOrientation, "field 'btnRvOrientation'", ImageButton.class);
    viewBtnRvOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRvOrientationClick();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rgMainTab = Utils.findRequiredViewAsType(source, R.id.rgMainTab, "field 'rgMainTab'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbEditing = Utils.findRequiredViewAsType(source, R.id.rbEditing, "field 'rbEditing'", RadioButton.class);
    target.rbRunning = Utils.findRequiredViewAsType(source, R.id.rbRunning, "field 'rbRunning'", RadioButton.class);
    // Only a listener is attached here; no field receives this view.
    view = Utils.findRequiredView(source, R.id.btnRvSearch, "method 'onSearchClick'");
    viewBtnRvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field so the lines below can still null its
    // views.
    MainActivity target = this.target;
    // A second unbind throws here instead of failing on already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSurvey = null;
    target.btSetting = null;
    target.btRefresh = null;
    target.tvNickname = null;
    target.ivAccount = null;
    target.mCollapsingToolbar = null;
    target.mTabLayout = null;
    target.mBtAddSurvey = null;
    target.appBarLayout = null;
    target.mBtnCreate = null;
    target.searchView = null;
    target.btnRvOrientation = null;
    target.tvDate = null;
    target.rgMainTab = null;
    target.rbAll = null;
    target.rbEditing = null;
    target.rbRunning = null;

    // Each anonymous listener captures the activity, so listeners are removed before the
    // references are dropped; otherwise the views would keep holding the activity.
    viewBtSetting.setOnClickListener(null);
    viewBtSetting = null;
    viewBtRefresh.setOnClickListener(null);
    viewBtRefresh = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewIvAccount.setOnClickListener(null);
    viewIvAccount = null;
    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;
    viewBtnCreate.setOnClickListener(null);
    viewBtnCreate = null;
    viewBtnRvOrientation.setOnClickListener(null);
    viewBtnRvOrientation = null;
    viewBtnRvSearch.setOnClickListener(null);
    viewBtnRvSearch = null;
  }
}
