/*
 * Wraps any request body with the value of AppUtils.getAppSignatureHash(), read when each instance
 * is constructed.
 */
package com.ll.survey.cmpts.model.entity;

import com.ll.survey.cmpts.utils.AppUtils;

/**
 * Desc: 云函数参数泛型
 */
public class CloudFuncParams<T> {
    public String signature = AppUtils.getAppSignatureHash();
    public T body;

    public CloudFuncParams(T body) {
        this.body = body;
    }
}
