package com.ll.survey.ui.qlist;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.repository.SurveyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter's injected fields after construction. Until injectMembers runs, dataService
 * and apiService are null, so no presenter method that uses them may run before it.
 */
public final class QuestionListPresenterMembersInjector
    implements MembersInjector<QuestionListPresenter> {
  private final Provider<SurveyRepository> dataServiceProvider;

  private final Provider<ParseApi> apiServiceProvider;

  public QuestionListPresenterMembersInjector(
      Provider<SurveyRepository> dataServiceProvider, Provider<ParseApi> apiServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(QuestionListPresenter instance) {
    // dataService is injected before apiService; each provider is queried once per injection.
    injectDataService(instance, dataServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Injects the {@code dataService} property. This method is <em>not</em> meant to be used by
   * clients.
   */
  public static void injectDataService(
      QuestionListPresenter instance, SurveyRepository dataService) {
    instance.dataService = dataService;
  }

  /**
   * Injects the {@code apiService} property. This method is <em>not</em> meant to be used by
   * clients.
   */
  public static void injectApiService(QuestionListPresenter instance, ParseApi apiService) {
    instance.apiService = apiService;
  }
}
