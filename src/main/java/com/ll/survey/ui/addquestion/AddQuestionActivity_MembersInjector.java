package com.ll.survey.ui.addquestion;

import dagger.MembersInjector;

public final class AddQuestionActivity_MembersInjector implements MembersInjector<AddQuestionActivity> {
    /**
     * Assigns the injected presenter, which is null until this runs.
     */
    public static void injectPresenter(AddQuestionActivity instance, AddQuestionPresenter presenter) {
        instance.presenter = presenter;
    }
}
