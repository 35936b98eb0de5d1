package com.ll.survey.ui.about;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.UserRepository;

import dagger.MembersInjector;

public final class AboutPresenter_MembersInjector implements MembersInjector<AboutPresenter> {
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
