/*
 * Generic list reply; count is a boxed Integer, so it can be null.
 */
package com.ll.survey.cmpts.model.entity.api;

import java.util.List;

/**
 * Desc: 公共的查询结果
 */
public class GetResult<T> {
    public Integer count;
    public List<T> results;
}
