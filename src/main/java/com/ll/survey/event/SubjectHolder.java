/*
 * Wraps one Subject in a public mutable field so it can travel as a single object.
 */
package com.ll.survey.event;

import com.ll.survey.cmpts.model.entity.questionnaire.Subject;

public class SubjectHolder {
    public Subject subject;

    public SubjectHolder(Subject subject) {
        this.subject = subject;
    }
}
