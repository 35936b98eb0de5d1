/*
 * Wraps the owner pointer, with deleteAt fixed at 0, as parameters for a survey query.
 */
package com.ll.survey.cmpts.model.entity.api;

import com.ll.survey.cmpts.model.entity.PointerEntity;

public class QuerySurveysParam {
    PointerEntity owner;
    int deleteAt = 0;

    public QuerySurveysParam(PointerEntity owner) {
        this.owner = owner;
    }
}
