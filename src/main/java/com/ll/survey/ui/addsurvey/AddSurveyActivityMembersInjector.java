package com.ll.survey.ui.addsurvey;

import dagger.MembersInjector;

public final class AddSurveyActivityMembersInjector implements MembersInjector<AddSurveyActivity> {

    /**
     * Must run before SurveyThemeSettingFragment's onViewCreated, which reads presenter.
     */
    public static void injectViewModel(AddSurveyActivity instance, AddSurveyPresenter viewModel) {
        instance.presenter = viewModel;
    }
}
