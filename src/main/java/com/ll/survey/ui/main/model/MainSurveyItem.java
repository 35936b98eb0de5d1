/*
 * Empty marker interface, implemented by the main survey list model.
 */
package com.ll.survey.ui.main.model;

public interface MainSurveyItem {

}
