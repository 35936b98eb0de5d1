/*
 * Login request that wraps an AuthParam under the authData field.
 */
package com.ll.survey.cmpts.model.entity.api;

/**
 * Desc: 登录参数
 */
public class LoginParam {
    public LoginParam(AuthParam authData) {
        this.authData = authData;
    }

    public AuthParam authData;
}
