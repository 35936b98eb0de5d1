/*
 * Delays loadData until the fragment has been marked visible and its activity has been created.
 * Whichever of the two happens last triggers the load, and lazyLoaded stops further loads unless
 * tryLazyLoad(true) is called.
 */
package com.ll.survey.ui.base;

import android.os.Bundle;

/**
 * Loads its data once the fragment is visible and its activity has been created.
 */

public abstract class BaseLazyLoadFragment extends BaseFragment {

  protected boolean visibleToUser;
  protected boolean viewCreated;
  protected boolean lazyLoaded;

  public abstract void loadData(boolean refresh);

  /**
   * Returns whether a load happened. force=true repeats a load that already ran, but still needs
   * both flags set. loadData always receives false here.
   */
  public boolean tryLazyLoad(boolean force) {
    if (visibleToUser && viewCreated && (!lazyLoaded || force)) {
      loadData(false);
      lazyLoaded = true;
      return true;
    }
    return false;
  }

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
    lazyLoad();
  }
}
