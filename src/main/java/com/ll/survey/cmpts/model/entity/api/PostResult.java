/*
 * Reply to a create: the new object's id and its creation time.
 */
package com.ll.survey.cmpts.model.entity.api;

public class PostResult {
    public String createdAt;
    public String objectId;
}
