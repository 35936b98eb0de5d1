/*
 * Wraps a list of object ids in a nested holder whose field names match the query keys.
 */
package com.ll.survey.cmpts.model.entity.api;

import java.util.ArrayList;

/**
 * Query condition of the form {"objectId": {"$in": [...]}}.
 */
public class QueryLocalSurveysParam {
    ParamsInner objectId;

    public QueryLocalSurveysParam(ArrayList<String> in) {
        this.objectId = new ParamsInner(in);
    }

    class ParamsInner {
        ArrayList<String> $in;

        ParamsInner(ArrayList<String> in) {
            // Stores the caller's list itself, not a copy, so later changes to it show up here.
            this.$in = in;
        }
    }
}
