/*
 * Copies six dependencies from their providers into package-visible fields of a MainPresenter
 * instance. injectMembers calls get() once on each provider per call and passes each result to one
 * static setter, in a fixed order: repository, local survey store, API service, session manager,
 * push registrar, settings. Each static setter assigns exactly one field and can be called on its
 * own to set a single dependency without a provider. Whether two injected presenters share an
 * instance depends on how each provider is configured, not on this class.
 */
package com.ll.survey.ui.main;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.push.PushManager;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.repository.UserRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<SurveyRepository> repositoryProvider;

  private final Provider<SurveyDao> localSurveyStoreProvider;

  private final Provider<ParseApi> apiServiceProvider;

  private final Provider<UserRepository> sessionManagerProvider;

  private final Provider<PushManager> pushRegistrarProvider;

  private final Provider<AppPreferences> settingsProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public MainPresenter_MembersInjector(
      Provider<SurveyRepository> repositoryProvider,
      Provider<SurveyDao> localSurveyStoreProvider,
      Provider<ParseApi> apiServiceProvider,
      Provider<UserRepository> sessionManagerProvider,
      Provider<PushManager> pushRegistrarProvider,
      Provider<AppPreferences> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localSurveyStoreProvider = localSurveyStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushRegistrarProvider = pushRegistrarProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call fetches values from all six providers again, so injecting the same presenter twice
   * overwrites every field with what the providers return the second time.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
    injectAnalyticsTracker(instance, localSurveyStoreProvider.get());
    injectSurveyApi(instance, apiServiceProvider.get());
    injectErrorReporter(instance, sessionManagerProvider.get());
    injectPushRegistrar(instance, pushRegistrarProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectRepository(MainPresenter instance, SurveyRepository repository) {
    instance.repository = repository;
  }

  public static void injectAnalyticsTracker(MainPresenter instance,
      SurveyDao localSurveyStore) {
    instance.localSurveyStore = localSurveyStore;
  }

  public static void injectSurveyApi(MainPresenter instance, ParseApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectErrorReporter(MainPresenter instance,
      UserRepository sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPushRegistrar(MainPresenter instance,
      PushManager pushRegistrar) {
    instance.pushRegistrar = pushRegistrar;
  }

  public static void injectSettings(MainPresenter instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
