package com.ll.survey.cmpts.model.entity.user;

import com.ll.survey.cmpts.model.entity.api.AuthParam;

/**
 * The "authData" of a user: one entry per linked login provider, absent when not linked.
 */
public class AuthData {
    private AuthParam.AnonymousAuthParam anonymous;
    private AuthParam.QQAuthParam qq;

    public AuthParam.AnonymousAuthParam getAnonymous() {
        return anonymous;
    }

    public AuthParam.QQAuthParam getQQ() {
        return qq;
    }
}
