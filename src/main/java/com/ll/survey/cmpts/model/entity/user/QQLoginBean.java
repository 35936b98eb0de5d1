/*
 * Plain holders that Gson fills by field name from the QQ SDK's JSON. The snake_case field names
 * must match the JSON keys exactly, so renaming a field breaks parsing. Neither holder has
 * setters.
 */
package com.ll.survey.cmpts.model.entity.user;

/**
 * JSON shapes of the QQ login SDK, read by Gson.
 */
public class QQLoginBean {

    /**
     * The login result.
     */
    public static class CompleteBean {
        private String openid;
        private String access_token;
        /**
         * Kept as the string from the JSON; nothing here parses it into a number.
         */
        private String expires_in;

        public String getOpenid() {
            return openid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }
    }

    /**
     * The user's profile.
     */
    public static class QQInfoBean {
        private String nickname;
        private String figureurl_qq_2;

        public String getNickname() {
            return nickname;
        }

        public String getFigureurl_qq_2() {
            return figureurl_qq_2;
        }
    }
}
