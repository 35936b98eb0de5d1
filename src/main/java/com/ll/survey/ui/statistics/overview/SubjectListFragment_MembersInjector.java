/*
 * Injects a ParseApi into a SubjectListFragment, storing the provider's value in the fragment
 * field api each time injectMembers runs.
 */
package com.ll.survey.ui.statistics.overview;

import com.ll.survey.cmpts.api.ParseApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectListFragment_MembersInjector implements MembersInjector<SubjectListFragment> {
  private final Provider<ParseApi> cloudApiProvider;

  public SubjectListFragment_MembersInjector(Provider<ParseApi> cloudApiProvider) {
    this.cloudApiProvider = cloudApiProvider;
  }

  @Override
  public void injectMembers(SubjectListFragment instance) {
    // This is the only dependency; the fragment receives no presenter from this injector.
    injectCloudApi(instance, cloudApiProvider.get());
  }

  public static void injectCloudApi(SubjectListFragment fragment, ParseApi api){
    fragment.api = api;
  }
}
