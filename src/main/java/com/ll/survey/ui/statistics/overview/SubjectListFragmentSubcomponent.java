/*
 * Dagger subcomponent whose factory creates the injector that fills a SubjectListFragment's
 * fields.
 */
package com.ll.survey.ui.statistics.overview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SubjectListFragmentSubcomponent extends AndroidInjector<SubjectListFragment> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SubjectListFragment> {}
}
