/*
 * Connects EditingActivity to its layout: each bound view is looked up by id in the given root
 * view and stored in the activity's field. The four clickable views (search, expand, preview
 * toggle, done) all forward clicks to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may run only once after construction.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class EditingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private EditingActivity target;

  /**
   * References to the clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtnRvSearch;

  private View viewBtnExpand;

  private View viewBtnPreviewDesktop;

  private View viewBtDone;

  @UiThread
  public EditingActivity_ViewBinding(final EditingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is missing from the layout, so every bound view must
    // exist there.
    target.rvQuestionType = Utils.findRequiredViewAsType(source, R.id.rvQuestionType, "field 'rvQuestionType'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRvSearch, "field 'btnRvSearch' and method 'onViewClicked'");
    target.btnRvSearch = Utils.castView(view, R.id.btnRvSearch, "field 'btnRvSearch'", ImageButton.class);
    viewBtnRvSearch = view;
    // The debouncing listener drops clicks that follow another one too quickly, so rapid taps do
    // not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExpand, "field 'btnExpand' and method 'onViewClicked'");
    target.btnExpand = Utils.castView(view, R.id.btnExpand, "field 'btnExpand'", ImageButton.class);
    viewBtnExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPreviewDesktop, "field 'btnPreviewDesktop' and method 'onViewClicked'");
    target.btnPreviewDesktop = Utils.castView(view, R.id.btnPreviewDesktop, "field 'btnPreviewDesktop'", ImageButton.class);
    viewBtnPreviewDesktop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.btAddQuestion = Utils.findRequiredViewAsType(source, R.id.btAddQuestion, "field 'btAddQuestion'", Button.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    // btDone has no field; it is looked up only to wire its click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btDone, "method 'onViewClicked'");
    viewBtDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity's view fields read null.
    target.rvQuestionType = null;
    target.drawerLayout = null;
    target.btnRvSearch = null;
    target.btnExpand = null;
    target.btnPreviewDesktop = null;
    target.searchView = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.btAddQuestion = null;
    target.appBarLayout = null;

    // The listeners are removed so these views no longer reference the activity.
    viewBtnRvSearch.setOnClickListener(null);
    viewBtnRvSearch = null;
    viewBtnExpand.setOnClickListener(null);
    viewBtnExpand = null;
    viewBtnPreviewDesktop.setOnClickListener(null);
    viewBtnPreviewDesktop = null;
    viewBtDone.setOnClickListener(null);
    viewBtDone = null;
  }
}
