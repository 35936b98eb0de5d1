/*
 * Fills the three dependency fields of a QuestionListPresenter from Dagger providers.
 * injectMembers asks each provider for a value and passes it to the matching static injector,
 * which writes straight into the presenter's field. The static methods can also be called alone to
 * set a single field. Each injectMembers call invokes get() on every provider again, so whether
 * presenters share instances depends on how the providers are scoped.
 */
package com.ll.survey.ui.edit;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DependencyMembersInjector implements MembersInjector<QuestionListPresenter> {
  private final Provider<SurveyRepository> configProvider;

  private final Provider<ParseApi> apiProvider;

  private final Provider<AppPreferences> storeProvider;

  public DependencyMembersInjector(Provider<SurveyRepository> configProvider,
      Provider<ParseApi> apiProvider, Provider<AppPreferences> storeProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public void injectMembers(QuestionListPresenter instance) {
    injectConfig(instance, configProvider.get());
    injectApi(instance, apiProvider.get());
    injectStore(instance, storeProvider.get());
  }

  public static void injectStore(QuestionListPresenter instance, AppPreferences preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectConfig(QuestionListPresenter instance, SurveyRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectApi(QuestionListPresenter instance, ParseApi questionApi) {
    instance.questionApi = questionApi;
  }
}
