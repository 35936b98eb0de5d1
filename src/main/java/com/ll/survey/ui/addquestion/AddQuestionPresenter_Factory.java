package com.ll.survey.ui.addquestion;

import dagger.internal.Factory;

public final class AddQuestionPresenter_Factory implements Factory<AddQuestionPresenter> {
    /**
     * Builds the presenter from its activity only; the fields are injected afterwards.
     */
    public static AddQuestionPresenter newInstance(AddQuestionActivity addQuestionActivity) {
        return new AddQuestionPresenter(addQuestionActivity);
    }
}
