/*
 * Dagger members injector that sets an AddQuestionActivity's presenter field from a provider;
 * injectMembers asks the provider on each call, and the static injectPresenter sets the field
 * directly.
 */
package com.ll.survey.ui.addquestion;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddQuestionActivity_MembersInjector implements MembersInjector<AddQuestionActivity> {
    private final Provider<AddQuestionPresenter> presenterProvider;

    public AddQuestionActivity_MembersInjector(Provider<AddQuestionPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AddQuestionActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(AddQuestionActivity instance, AddQuestionPresenter presenter) {
        instance.presenter = presenter;
    }
}
