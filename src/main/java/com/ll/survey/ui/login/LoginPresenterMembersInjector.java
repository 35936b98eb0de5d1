/*
 * Sets LoginPresenter's three injected fields. injectMembers takes one value from each provider
 * given at construction. It assigns the API client, the user repository and the preferences, in
 * that order, through static setters that can also be called on their own.
 */
package com.ll.survey.ui.login;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
  @Override
  public void injectMembers(LoginPresenter instance) {
    // These must all be set before onCreate or any login method runs, since those methods use
    // userApi, session and tokenStore without null checks.
    injectUserApi(instance, userApiProvider.get());
    injectSession(instance, sessionProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
  }

  private final Provider<ParseApi> userApiProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<AppPreferences> tokenStoreProvider;

  public LoginPresenterMembersInjector(
      Provider<ParseApi> userApiProvider,
      Provider<UserRepository> sessionProvider,
      Provider<AppPreferences> tokenStoreProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionProvider = sessionProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static void injectUserApi(LoginPresenter instance, ParseApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSession(LoginPresenter instance, UserRepository session) {
    instance.session = session;
  }

  public static void injectTokenStore(LoginPresenter instance, AppPreferences tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
