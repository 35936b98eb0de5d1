/*
 * Reply to a server-side filter: the total match count and the matching subjects.
 */
package com.ll.survey.cmpts.model.entity.api;

import com.ll.survey.cmpts.model.entity.questionnaire.Subject;

import java.util.List;

/**
 * Desc: 服务器筛选数据的结果
 */
public class FilterSubjectResult {
    public int count;
    public List<Subject> data;
}
