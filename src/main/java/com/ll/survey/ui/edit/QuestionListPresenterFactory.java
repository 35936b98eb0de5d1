/*
 * Dagger factory that builds a QuestionListPresenter around its fragment; get calls the static
 * createPresenter, which only runs the constructor and leaves the presenter's @Inject fields
 * unset.
 */
package com.ll.survey.ui.edit;

import dagger.internal.Factory;

public final class QuestionListPresenterFactory implements Factory<QuestionListPresenter> {
    @Override
    public QuestionListPresenter get() {
        return createPresenter(instance);
    }

    private final QuestionListFragment instance;

    public QuestionListPresenterFactory(QuestionListFragment instance) {
        this.instance = instance;
    }

    public static QuestionListPresenter createPresenter(QuestionListFragment instance) {
        return new QuestionListPresenter(instance);
    }
}
