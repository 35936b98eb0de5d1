/*
 * Gives a SubjectDetailFragment its single dependency, an OverviewPresenter taken from the
 * provider, and stores it in the fragment's field named subjectRepository.
 */
package com.ll.survey.ui.statistics.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectDetailFragment_MembersInjector implements MembersInjector<SubjectDetailFragment> {
  private final Provider<OverviewPresenter> presenterProvider;

  public SubjectDetailFragment_MembersInjector(Provider<OverviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SubjectDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is the only setter, so this injector gives the fragment no other field.
   */
  public static void injectPresenter(SubjectDetailFragment fragment, OverviewPresenter presenter){
    fragment.subjectRepository = presenter;
  }
}
