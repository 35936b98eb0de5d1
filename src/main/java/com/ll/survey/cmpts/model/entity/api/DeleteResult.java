/*
 * Reply to a delete, which counts as successful only when no error object is present.
 */
package com.ll.survey.cmpts.model.entity.api;

public class DeleteResult {
    public ApiError error;

    public boolean isSuccess() {
        return null == error;
    }
}
