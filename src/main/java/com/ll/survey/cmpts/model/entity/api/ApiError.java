/*
 * Error body with a numeric code and a message; DeleteResult and PublishQuestionsResult use its
 * presence as a failure signal.
 */
package com.ll.survey.cmpts.model.entity.api;

public class ApiError {
    int code;
    String error;
}
