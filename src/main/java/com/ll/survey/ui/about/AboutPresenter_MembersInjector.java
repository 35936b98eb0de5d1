/*
 * Fills the three injected fields of an AboutPresenter (data store, API service and settings) from
 * their providers. injectMembers asks each provider for a value on each call, and the static
 * inject methods let a caller set one field on its own. Until this has run, the presenter's fields
 * are null, so onCreate and its actions depend on it.
 */
package com.ll.survey.ui.about;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutPresenter_MembersInjector implements MembersInjector<AboutPresenter> {
    private final Provider<UserRepository> dataStoreProvider;

    private final Provider<ParseApi> apiServiceProvider;

    private final Provider<AppPreferences> settingsProvider;

    public AboutPresenter_MembersInjector(Provider<UserRepository> dataStoreProvider,
        Provider<ParseApi> apiServiceProvider, Provider<AppPreferences> settingsProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(AboutPresenter instance) {
        // None of the three assignments reads another field, so their order has no effect.
        injectDataStore(instance, dataStoreProvider.get());
        injectApiService(instance, apiServiceProvider.get());
        injectSettings(instance, settingsProvider.get());
    }

    public static void injectDataStore(AboutPresenter instance, UserRepository dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectApiService(AboutPresenter instance, ParseApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectSettings(AboutPresenter instance, AppPreferences settings) {
        instance.settings = settings;
    }
}
