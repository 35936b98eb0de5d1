package com.ll.survey;

import androidx.appcompat.app.AppCompatDelegate;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.di.AppComponent;
import com.ll.survey.di.DaggerAppComponent;
import com.ll.survey.preferences.AppPreferences;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application. DaggerApplication.onCreate injects it through the component built in
 * applicationInjector(); the activities and fragments then inject themselves from it.
 */
public class App extends DaggerApplication {

  @Inject
  AppPreferences settings;

  @Inject
  Lazy<ParseApi> apiService;

  @Override
  public void onCreate() {
    // Set first: the module reads the server settings through AppUtils.getApplication().
    AppUtils.setApplication(this);
    super.onCreate();
    boolean nightMode = settings.isNightMode();
    Flags.enabled = nightMode;
    AppCompatDelegate.setDefaultNightMode(
        nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
  }

  @Override
  protected AndroidInjector<App> applicationInjector() {
    AppComponent.Builder builder = DaggerAppComponent.builder();
    builder.setApp(this);
    return builder.build();
  }
}
