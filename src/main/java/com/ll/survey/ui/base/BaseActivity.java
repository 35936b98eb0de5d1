/*
 * Base for Dagger-injected screens. onCreate sets the subclass layout, binds views, then calls the
 * presenter's onCreate; onDestroy calls the presenter's onDestroy and dismisses the loading
 * dialog. One loading dialog is created lazily and reused.
 */
package com.ll.survey.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.ll.survey.R;

import dagger.android.support.DaggerAppCompatActivity;

public abstract class BaseActivity extends DaggerAppCompatActivity {

  private Dialog loadingDialog;

  public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new Dialog(this, R.style.base_loading_dialog);
    }
    // The isShowing check prevents showing the same dialog twice. The isFinishing check skips
    // showing it on an activity that is closing.
    if (!loadingDialog.isShowing() && !isFinishing()) {
      loadingDialog.setContentView(R.layout.base_loading_dialog);
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();
    }
  }

  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  public void showApiError() {
    Toast.makeText(this, getString(R.string.base_api_error), Toast.LENGTH_SHORT)
            .show();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Views are bound before the presenter's onCreate, because presenters such as
    // AddSurveyPresenter use bound views like toolbar and tabLayout immediately.
    ButterKnife.bind(this);
    if (getPresenter() != null) {
      getPresenter().onCreate();
    }
    // Dark status bar icons are used unless night mode is set to MODE_NIGHT_YES.
    com.githang.statusbar.StatusBarCompat.setLightStatusBar(getWindow(), AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);
  }

  public abstract LifecycleCallbacks getPresenter();

  public abstract int getLayoutId();

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (getPresenter() != null) {
      getPresenter().onDestroy();
    }
    // Closes a loading dialog that is still open when the activity is destroyed.
    hideLoading();
  }
}
