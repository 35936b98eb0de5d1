/*
 * Request for a question's statistics, naming the object by id and narrowing the answers counted
 * with a QuerySubjectParam filter.
 */
package com.ll.survey.cmpts.model.entity.api;

/**
 * Desc: 获取统计结果的参数
 */
public class GetQuestionStatsParam {
    public GetQuestionStatsParam(String objectId, QuerySubjectParam filter) {
        this.objectId = objectId;
        this.filter = filter;
    }

    public String objectId;
    public QuerySubjectParam filter;

}
