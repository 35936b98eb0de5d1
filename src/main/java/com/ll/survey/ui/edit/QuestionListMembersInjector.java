/*
 * Puts a QuestionListPresenter into a QuestionListFragment's presenter field. injectMembers takes
 * a value from the provider on each call and hands it to the static setter, which writes the
 * package-visible field directly.
 */
package com.ll.survey.ui.edit;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class QuestionListMembersInjector implements MembersInjector<QuestionListFragment> {
    private final Provider<QuestionListPresenter> presenterProvider;

    public QuestionListMembersInjector(Provider<QuestionListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(QuestionListFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(QuestionListFragment target, QuestionListPresenter p) {
        target.presenter = p;
    }
}
