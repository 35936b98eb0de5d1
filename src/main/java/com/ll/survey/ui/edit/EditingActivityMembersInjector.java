/*
 * Fills an EditingActivity's injected fields from three Dagger providers: the survey repository,
 * the ParseApi and the app preferences. injectMembers asks each provider for one value per call,
 * in that order, and passes it to a static setter that writes the field directly, so those fields
 * must be visible within the package. The static setters can also be called on their own to set a
 * single field.
 */
package com.ll.survey.ui.edit;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EditingActivityMembersInjector implements MembersInjector<EditingActivity> {
    private final Provider<SurveyRepository> repositoryProvider;
    private final Provider<ParseApi> questionApiProvider;
    private final Provider<AppPreferences> preferenceStoreProvider;

    public EditingActivityMembersInjector(Provider<SurveyRepository> repositoryProvider,
                                          Provider<ParseApi> questionApiProvider,
                                          Provider<AppPreferences> preferenceStoreProvider) {
        this.repositoryProvider = repositoryProvider;
        this.questionApiProvider = questionApiProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public void injectMembers(EditingActivity instance) {
        injectRepository(instance, repositoryProvider.get());
        injectQuestionApi(instance, questionApiProvider.get());
        injectPreferenceStore(instance, preferenceStoreProvider.get());
    }

    public static void injectRepository(EditingActivity target, SurveyRepository repository) {
        target.repository = repository;
    }

    /**
     * The ParseApi value is stored in the activity field named fileApi, not in a field named after
     * this parameter.
     */
    public static void injectQuestionApi(EditingActivity target, ParseApi questionApi) {
        target.fileApi = questionApi;
    }

    public static void injectPreferenceStore(EditingActivity target, AppPreferences preferenceStore) {
        target.prefs = preferenceStore;
    }
}
