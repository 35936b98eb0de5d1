/*
 * Fills AddSurveyPresenter's four @Inject fields after the presenter has been constructed.
 * injectMembers pulls one value from each provider and assigns it through the matching static
 * setter. This works because the presenter's fields are package-private and this class is in the
 * same package.
 */
package com.ll.survey.ui.addsurvey;

import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSurveyPresenterMembersInjector implements MembersInjector<AddSurveyPresenter> {
  private final Provider<SurveyDao> surveyCacheProvider;
  private final Provider<UserRepository> sessionManagerProvider;
  private final Provider<SurveyRepository> localStoreProvider;
  private final Provider<AppPreferences> configStoreProvider;

  public AddSurveyPresenterMembersInjector(Provider<SurveyDao> surveyCacheProvider,
                                           Provider<UserRepository> sessionManagerProvider,
                                           Provider<SurveyRepository> localStoreProvider,
                                           Provider<AppPreferences> configStoreProvider) {
    this.surveyCacheProvider = surveyCacheProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.localStoreProvider = localStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }

  /**
   * Call only on a presenter that already exists. Each call asks every provider for a value again,
   * so repeated injection may assign new instances.
   */
  @Override
  public void injectMembers(AddSurveyPresenter instance) {
    injectSurveyCache(instance, surveyCacheProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectLocalStore(instance, localStoreProvider.get());
    injectConfigStore(instance, configStoreProvider.get());
  }

  /**
   * Each setter can be used alone to assign a single field, for example when a test supplies one
   * dependency by hand.
   */
  public static void injectSurveyCache(AddSurveyPresenter instance, SurveyDao surveyCache) {
    instance.surveyCache = surveyCache;
  }

  public static void injectSessionManager(AddSurveyPresenter instance, UserRepository sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectLocalStore(AddSurveyPresenter instance, SurveyRepository localStore) {
    instance.localStore = localStore;
  }

  public static void injectConfigStore(AddSurveyPresenter instance, AppPreferences configStore) {
    instance.configStore = configStore;
  }
}
