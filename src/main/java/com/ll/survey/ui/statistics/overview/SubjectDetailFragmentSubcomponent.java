/*
 * Dagger subcomponent whose factory creates the injector that fills a SubjectDetailFragment's
 * fields.
 */
package com.ll.survey.ui.statistics.overview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SubjectDetailFragmentSubcomponent extends AndroidInjector<SubjectDetailFragment> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SubjectDetailFragment> {}
}
