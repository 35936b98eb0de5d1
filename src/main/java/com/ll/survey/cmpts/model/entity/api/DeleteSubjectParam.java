/*
 * Wraps a QuerySubjectParam as the filter that selects which subjects to delete.
 */
package com.ll.survey.cmpts.model.entity.api;

/**
 * Desc: 删除 subject 的参数
 */
public class DeleteSubjectParam {

    public QuerySubjectParam filter;

    public DeleteSubjectParam(QuerySubjectParam filter) {
        this.filter = filter;
    }
}
