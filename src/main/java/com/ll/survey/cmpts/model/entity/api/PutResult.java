/*
 * Reply to an update, carrying only the new update time.
 */
package com.ll.survey.cmpts.model.entity.api;

public class PutResult {

    public String updatedAt;
}
