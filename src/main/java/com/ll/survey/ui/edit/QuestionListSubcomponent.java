/*
 * Declares the Dagger Android subcomponent, and its factory, that builds the member injector for
 * QuestionListFragment.
 */
package com.ll.survey.ui.edit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface QuestionListSubcomponent extends AndroidInjector<QuestionListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QuestionListFragment> {
    }
}
