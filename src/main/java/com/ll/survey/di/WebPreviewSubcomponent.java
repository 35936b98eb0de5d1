package com.ll.survey.di;

import com.ll.survey.ui.web.WebPreviewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one WebPreviewActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface WebPreviewSubcomponent extends AndroidInjector<WebPreviewActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<WebPreviewActivity> {}
}
