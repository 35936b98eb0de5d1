/*
 * Wraps one Survey in a public mutable field to pass it as one object.
 */
package com.ll.survey.event;

import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

public class SurveyHolder {
    public Survey survey;

    public SurveyHolder(Survey survey) {
        this.survey = survey;
    }
}
