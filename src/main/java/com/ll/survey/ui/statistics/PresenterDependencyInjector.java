package com.ll.survey.ui.statistics;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import dagger.MembersInjector;

public final class PresenterDependencyInjector implements MembersInjector<StatisticsPresenter> {

  public static void injectCloudApi(StatisticsPresenter instance, ParseApi cloudApi) {
    instance.cloudApi = cloudApi;
  }

  public static void injectRepository(
      StatisticsPresenter instance, SurveyRepository repository) {
    instance.repository = repository;
  }

  public static void injectLocalStore(StatisticsPresenter instance, SurveyDao localStore) {
    instance.localStore = localStore;
  }

  public static void injectFileDownloader(
      StatisticsPresenter instance, FileDownloadHelper fileDownloader) {
    instance.fileDownloader = fileDownloader;
  }

  public static void injectAnalytics(StatisticsPresenter instance, AppPreferences analytics) {
    instance.analytics = analytics;
  }
}
