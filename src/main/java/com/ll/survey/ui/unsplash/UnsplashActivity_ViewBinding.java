/*
 * Looks up the activity's four views in the given source view and stores them in its fields, and
 * unbind releases them. Each lookup fails with a message naming the field when the id is missing
 * or the view has another type.
 */
package com.ll.survey.ui.unsplash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class UnsplashActivity_ViewBinding implements Unbinder {
  private UnsplashActivity target;

  @UiThread
  public UnsplashActivity_ViewBinding(UnsplashActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsplashActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.searchView = null;
    target.rvImages = null;
    target.tabLayout = null;
  }
}
