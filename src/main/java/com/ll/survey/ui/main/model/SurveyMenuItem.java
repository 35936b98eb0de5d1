/*
 * Empty marker interface, implemented by the survey menu row model.
 */
package com.ll.survey.ui.main.model;

public interface SurveyMenuItem {

}
