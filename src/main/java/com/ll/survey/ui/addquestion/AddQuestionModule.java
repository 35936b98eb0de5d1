/*
 * Dagger module for the add-question screen that declares no bindings.
 */
package com.ll.survey.ui.addquestion;

import dagger.Module;

@Module
public class AddQuestionModule {
}
