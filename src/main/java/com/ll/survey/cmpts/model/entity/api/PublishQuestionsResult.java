/*
 * Reply to a batch publish, with one SingleResult per request; the batch counts as a success when
 * no entry carries an error.
 */
package com.ll.survey.cmpts.model.entity.api;

import java.util.List;

public class PublishQuestionsResult {

    public List<SingleResult> results;

    /**
     * Leaves results null, which isSuccess treats as success.
     */
    public static PublishQuestionsResult forSuccess() {
        PublishQuestionsResult result = new PublishQuestionsResult();
        return result;
    }

    public boolean isSuccess() {
        if (results == null)
            return true;
        for (SingleResult singleResult : results) {
            if (singleResult.error != null) {
                return false;
            }
        }
        return true;
    }

    public static class SingleResult {
        ApiError error;
    }
}
