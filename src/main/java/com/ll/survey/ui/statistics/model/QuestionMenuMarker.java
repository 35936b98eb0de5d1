/*
 * Marker interface with no members, implemented by StatisticsQuestionModel.
 */
package com.ll.survey.ui.statistics.model;

public interface QuestionMenuMarker {
}
