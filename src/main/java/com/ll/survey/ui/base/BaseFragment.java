/*
 * Base for Dagger-injected fragments. onCreateView inflates the layout, binds views, then starts
 * the presenter; onDestroyView clears the bindings and stops the presenter. showLoading and
 * hideLoading use the host's loading dialog when the host is a BaseActivity, and do nothing
 * otherwise.
 */
package com.ll.survey.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

public abstract class BaseFragment extends DaggerFragment {
  /**
   * Set once per created view and used in onDestroyView to clear that view's bindings.
   */
  Unbinder unbinder;

  public void showLoading() {
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).showLoading();
    }
  }

  public abstract LifecycleCallbacks getPresenter();

  public abstract int getLayoutId();

  public void hideLoading() {
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).hideLoading();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View ret = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, ret);
    if (getPresenter() != null) {
      getPresenter().onCreate();
    }
    return ret;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding comes first, so the bound view fields are already cleared when the presenter's
    // onDestroy runs.
    unbinder.unbind();
    if (getPresenter() != null) {
      getPresenter().onDestroy();
    }
  }
}
