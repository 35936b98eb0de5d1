/*
 * Same lazy loading as BaseLazyLoadFragment, but built on a plain Fragment: no Dagger injection,
 * presenter or ButterKnife binding.
 */
package com.ll.survey.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Loads its data once the fragment is visible and its activity has been created.
 */

public abstract class BaseLazyLoadFragmentNoDagger extends Fragment {

  protected boolean visibleToUser;
  protected boolean viewCreated;
  protected boolean lazyLoaded;

  public abstract void loadData(boolean refresh);

  public boolean lazyLoad() {
    return tryLazyLoad(false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewCreated = true;
    lazyLoad();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    visibleToUser = isVisibleToUser;
    // Becoming hidden only clears visibleToUser. A later visible hint loads again only if no load
    // has run yet.
    lazyLoad();
  }

  /**
   * Both flags must be set. Once lazyLoaded is true, only force=true loads again, and loadData
   * always gets false.
   */
  public boolean tryLazyLoad(boolean force) {
    if (visibleToUser && viewCreated && (!lazyLoaded || force)) {
      loadData(false);
      lazyLoaded = true;
      return true;
    }
    return false;
  }
}
