/*
 * Dagger factory that builds an AddQuestionPresenter from the provided AddQuestionActivity; get
 * builds a new presenter each time, and its store and API fields are set afterwards by the members
 * injector.
 */
package com.ll.survey.ui.addquestion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddQuestionPresenter_Factory implements Factory<AddQuestionPresenter> {
    private final Provider<AddQuestionActivity> addQuestionActivityProvider;

    public AddQuestionPresenter_Factory(Provider<AddQuestionActivity> addQuestionActivityProvider) {
        this.addQuestionActivityProvider = addQuestionActivityProvider;
    }

    @Override
    public AddQuestionPresenter get() {
        return newInstance(addQuestionActivityProvider.get());
    }

    public static AddQuestionPresenter newInstance(AddQuestionActivity addQuestionActivity) {
        return new AddQuestionPresenter(addQuestionActivity);
    }
}
