/*
 * Auth data grouped by provider: an anonymous id and QQ OpenID credentials, each kept in its own
 * nested class and field.
 */
package com.ll.survey.cmpts.model.entity.api;

/**
 * Desc: 登录参数
 */
public class AuthParam {

    public AnonymousAuthParam anonymous;
    public QQAuthParam qq;


    public static class AnonymousAuthParam {
        public String id;

        /**
         * Leaves id null and sets only __op to "Delete".
         */
        public static AnonymousAuthParam getDeleteAnonymousAuthParam() {
            AnonymousAuthParam anonymousAuthParam = new AnonymousAuthParam();
            anonymousAuthParam.__op = "Delete";
            return anonymousAuthParam;
        }

        public AnonymousAuthParam(String id) {
            this.id = id;
        }

        public AnonymousAuthParam() {
        }

        /**
         * 销毁匿名登录时使用
         */
        public String __op;

    }

    public static class QQAuthParam {
        /**
         * Stores the QQ openid, access token and expiry, all as strings, under snake_case field
         * names.
         */
        public QQAuthParam(String openId, String accessToken, String expiresIn) {
            this.openid = openId;
            this.access_token = accessToken;
            this.expires_in = expiresIn;
        }

        public String openid;
        public String access_token;
        public String expires_in;
    }
}
