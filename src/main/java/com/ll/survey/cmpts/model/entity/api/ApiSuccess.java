/*
 * Reply to a successful write: the affected object's id and its update time.
 */
package com.ll.survey.cmpts.model.entity.api;

public class ApiSuccess {
    public String objectId;
    public String updatedAt;
}
