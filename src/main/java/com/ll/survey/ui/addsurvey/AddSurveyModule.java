/*
 * Empty Dagger module for the add-survey screen; it declares no provider methods.
 */
package com.ll.survey.ui.addsurvey;

@dagger.Module
public class AddSurveyModule {
}
