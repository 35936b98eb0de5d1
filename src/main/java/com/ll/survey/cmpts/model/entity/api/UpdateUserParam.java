/*
 * Carries a new nickname and avatar URL, both fixed when constructed.
 */
package com.ll.survey.cmpts.model.entity.api;

public class UpdateUserParam {
    private String nickname, avatarUrl;

    public UpdateUserParam(String nickname, String avatarUrl) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
