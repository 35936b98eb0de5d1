/*
 * Dagger members injector for AddSurveyActivity. injectMembers takes a presenter from the provider
 * and writes it into the activity's presenter field, where SurveyThemeSettingFragment later reads
 * it.
 */
package com.ll.survey.ui.addsurvey;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSurveyActivityMembersInjector implements MembersInjector<AddSurveyActivity> {
    private final Provider<AddSurveyPresenter> viewModelProvider;

    public AddSurveyActivityMembersInjector(Provider<AddSurveyPresenter> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(AddSurveyActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(AddSurveyActivity instance, AddSurveyPresenter viewModel) {
        // This is a direct field write, so presenter cannot be private in AddSurveyActivity.
        instance.presenter = viewModel;
    }
}
