/*
 * Builds OverviewPresenter for dependency injection. get() constructs it with the activity from
 * its provider, then fills the five injected fields through the static setters of
 * OverviewPresenter_MembersInjector. Each get() call asks every provider once and returns a new
 * presenter; this factory keeps no instance of its own.
 */
package com.ll.survey.ui.statistics.overview;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewPresenter_Factory implements Factory<OverviewPresenter> {
  /**
   * Supplies the only constructor argument; the other five providers feed field injection after
   * construction.
   */
  private final Provider<StatisticsOverviewActivity> activityProvider;

  private final Provider<ParseApi> cloudApiProvider;

  private final Provider<SurveyDao> dataStoreProvider;

  private final Provider<SurveyRepository> subjectRepositoryProvider;

  private final Provider<AppPreferences> surveyRepositoryProvider;

  private final Provider<FileDownloadHelper> fileUtilsProvider;

  public OverviewPresenter_Factory(Provider<StatisticsOverviewActivity> activityProvider,
      Provider<ParseApi> cloudApiProvider, Provider<SurveyDao> dataStoreProvider,
      Provider<SurveyRepository> subjectRepositoryProvider,
      Provider<AppPreferences> surveyRepositoryProvider,
      Provider<FileDownloadHelper> fileUtilsProvider) {
    this.activityProvider = activityProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public OverviewPresenter get() {
    // The constructor runs first because the static setters need an existing instance. The field
    // order matches OverviewPresenter_MembersInjector.injectMembers.
    OverviewPresenter instance = new OverviewPresenter(activityProvider.get());
    OverviewPresenter_MembersInjector.injectCloudApi(instance, cloudApiProvider.get());
    OverviewPresenter_MembersInjector.injectDataStore(instance, dataStoreProvider.get());
    OverviewPresenter_MembersInjector.injectSubjectRepository(instance, subjectRepositoryProvider.get());
    OverviewPresenter_MembersInjector.injectSurveyRepository(instance, surveyRepositoryProvider.get());
    OverviewPresenter_MembersInjector.injectFileUtils(instance, fileUtilsProvider.get());
    return instance;
  }

  /**
   * A static alternative to the constructor that takes the same six providers in the same order.
   */
  public static OverviewPresenter_Factory create(
      Provider<StatisticsOverviewActivity> activityProvider, Provider<ParseApi> cloudApiProvider,
      Provider<SurveyDao> dataStoreProvider,
      Provider<SurveyRepository> subjectRepositoryProvider,
      Provider<AppPreferences> surveyRepositoryProvider,
      Provider<FileDownloadHelper> fileUtilsProvider) {
    return new OverviewPresenter_Factory(activityProvider, cloudApiProvider, dataStoreProvider, subjectRepositoryProvider, surveyRepositoryProvider, fileUtilsProvider);
  }
}
