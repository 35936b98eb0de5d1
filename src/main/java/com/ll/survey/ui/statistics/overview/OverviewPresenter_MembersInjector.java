/*
 * Fills the five injected fields of an existing OverviewPresenter from providers. injectMembers
 * pulls one value from each provider and assigns it through the static setters, which the factory
 * also calls directly after constructing a presenter. The setters write package-private fields, so
 * this class must stay in the presenter's package.
 */
package com.ll.survey.ui.statistics.overview;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverviewPresenter_MembersInjector implements MembersInjector<OverviewPresenter> {
  private final Provider<ParseApi> cloudApiProvider;

  private final Provider<SurveyDao> dataStoreProvider;

  private final Provider<SurveyRepository> subjectRepositoryProvider;

  private final Provider<AppPreferences> surveyRepositoryProvider;

  private final Provider<FileDownloadHelper> fileUtilsProvider;

  public OverviewPresenter_MembersInjector(Provider<ParseApi> cloudApiProvider,
      Provider<SurveyDao> dataStoreProvider,
      Provider<SurveyRepository> subjectRepositoryProvider,
      Provider<AppPreferences> surveyRepositoryProvider,
      Provider<FileDownloadHelper> fileUtilsProvider) {
    this.cloudApiProvider = cloudApiProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public void injectMembers(OverviewPresenter instance) {
    injectCloudApi(instance, cloudApiProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectSubjectRepository(instance, subjectRepositoryProvider.get());
    injectSurveyRepository(instance, surveyRepositoryProvider.get());
    injectFileUtils(instance, fileUtilsProvider.get());
  }

  /**
   * A plain field assignment with no null check: whatever the provider returned, including null,
   * is stored.
   */
  public static void injectCloudApi(OverviewPresenter instance, ParseApi cloudApi) {
    instance.cloudApi = cloudApi;
  }

  public static void injectDataStore(OverviewPresenter instance, SurveyDao dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectSubjectRepository(OverviewPresenter instance,
      SurveyRepository subjectRepository) {
    instance.subjectRepository = subjectRepository;
  }

  /**
   * The AppPreferences value goes into the field named surveyRepository, matching the presenter's
   * declaration.
   */
  public static void injectSurveyRepository(OverviewPresenter instance,
      AppPreferences surveyRepository) {
    instance.surveyRepository = surveyRepository;
  }

  public static void injectFileUtils(OverviewPresenter instance, FileDownloadHelper fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
