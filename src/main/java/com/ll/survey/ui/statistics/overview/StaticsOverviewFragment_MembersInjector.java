/*
 * Injects four dependencies into a StaticsOverviewFragment. Each injectMembers call pulls one
 * value from each provider and writes it straight into the fragment's package-visible fields. The
 * presenter provider gives the fragment the OverviewPresenter that owns the pager, delete,
 * attachment and export flows.
 */
package com.ll.survey.ui.statistics.overview;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticsOverviewFragment_MembersInjector implements MembersInjector<StaticsOverviewFragment> {
  /**
   * This AppPreferences provider feeds the fragment field repository, not a field named dataStore.
   */
  private final Provider<AppPreferences> dataStoreProvider;

  private final Provider<ParseApi> cloudApiProvider;

  private final Provider<SurveyDao> surveyStoreProvider;

  private final Provider<OverviewPresenter> presenterProvider;

  public StaticsOverviewFragment_MembersInjector(Provider<AppPreferences> dataStoreProvider,
      Provider<ParseApi> cloudApiProvider, Provider<SurveyDao> surveyStoreProvider,
      Provider<OverviewPresenter> presenterProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.surveyStoreProvider = surveyStoreProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StaticsOverviewFragment instance) {
    // Each setter touches a different field, so the order of these four calls does not change the
    // result as long as the providers have no side effects on each other.
    injectDataStore(instance, dataStoreProvider.get());
    injectCloudApi(instance, cloudApiProvider.get());
    injectSurveyStore(instance, surveyStoreProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectDataStore(StaticsOverviewFragment fragment, AppPreferences repository){
    fragment.repository =repository;
  }

  public static void injectCloudApi(StaticsOverviewFragment fragment, ParseApi parseApi){
    fragment.cloudApi = parseApi;
  }

  public static void injectSurveyStore(StaticsOverviewFragment fragment, SurveyDao surveyDao){
    fragment.surveyStore = surveyDao;
  }

  /**
   * The OverviewPresenter is stored in the fragment field named presenter.
   */
  public static void injectPresenter(StaticsOverviewFragment fragment, OverviewPresenter presenter){
    fragment.presenter = presenter;
  }
}
