/*
 * Dagger subcomponent whose factory creates the injector that fills a StaticsOverviewFragment's
 * fields.
 */
package com.ll.survey.ui.statistics.overview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface StaticsOverviewFragmentSubcomponent extends AndroidInjector<StaticsOverviewFragment> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<StaticsOverviewFragment> {}
}
