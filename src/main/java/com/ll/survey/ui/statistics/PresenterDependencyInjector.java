/*
 * Fills the five injected fields of a StatisticsPresenter from five providers. injectMembers calls
 * each provider's get once, in a fixed order: cloud API, repository, DAO, file downloader,
 * preferences. Each result goes to a matching static setter that assigns the field directly. The
 * setters can also be called alone to set a single field. No value is checked, so null results are
 * stored as they are.
 */
package com.ll.survey.ui.statistics;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterDependencyInjector implements MembersInjector<StatisticsPresenter> {
  private final Provider<ParseApi> cloudApiProvider;

  private final Provider<SurveyRepository> repositoryProvider;

  private final Provider<SurveyDao> surveyDaoProvider;

  private final Provider<FileDownloadHelper> fileDownloaderProvider;

  /**
   * Supplies the AppPreferences instance, which ends up in the presenter's analytics field.
   */
  private final Provider<AppPreferences> analyticsProvider;

  /**
   * The constructor only keeps the providers; nothing is fetched until injectMembers runs.
   */
  public PresenterDependencyInjector(Provider<ParseApi> cloudApiProvider,
      Provider<SurveyRepository> repositoryProvider, Provider<SurveyDao> surveyDaoProvider,
      Provider<FileDownloadHelper> fileDownloaderProvider,
      Provider<AppPreferences> analyticsProvider) {
    this.cloudApiProvider = cloudApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.surveyDaoProvider = surveyDaoProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(StatisticsPresenter instance) {
    injectCloudApi(instance, cloudApiProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSurveyDao(instance, surveyDaoProvider.get());
    injectFileDownloader(instance, fileDownloaderProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCloudApi(StatisticsPresenter instance, ParseApi cloudApi) {
    instance.cloudApi = cloudApi;
  }

  public static void injectRepository(
      StatisticsPresenter instance, SurveyRepository repository) {
    instance.repository = repository;
  }

  /**
   * The SurveyDao is stored in the presenter's localStore field.
   */
  public static void injectSurveyDao(StatisticsPresenter instance, SurveyDao localStore) {
    instance.localStore = localStore;
  }

  public static void injectFileDownloader(
      StatisticsPresenter instance, FileDownloadHelper fileDownloader) {
    instance.fileDownloader = fileDownloader;
  }

  /**
   * The AppPreferences value lands in the field named analytics; no other field takes it.
   */
  public static void injectAnalytics(StatisticsPresenter instance, AppPreferences analytics) {
    instance.analytics = analytics;
  }
}
