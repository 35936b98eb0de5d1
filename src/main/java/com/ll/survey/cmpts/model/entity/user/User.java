/*
 * Stores the user both as parsed from the server JSON and as a Room row keyed by objectId; Room
 * uses the no-argument constructor. Room reaches most fields through the getter/setter pairs,
 * while proExpiresAt and proType are public. The SurveyConverter named on the class lets Room
 * store the ApiDate column.
 */
package com.ll.survey.cmpts.model.entity.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ll.survey.cmpts.model.entity.api.ApiDate;
import com.ll.survey.cmpts.utils.SurveyConverter;

/**
 * The signed-in user, as the server returns it and as the Room table "user" keeps it (read and
 * written by UserDaoImpl). isAnonymous is local only; authData is not stored.
 */
@Entity(tableName = "user")
@TypeConverters(SurveyConverter.class)
public class User {
    private String sessionToken;
    private String updatedAt;
    /**
     * The primary key must be non-null before the row is written; the server's objectId is used as
     * it is.
     */
    @NonNull
    @PrimaryKey
    private String objectId;
    private String username;
    private String createdAt;
    private String nickname;
    private String avatarUrl;
    private boolean emailVerified;
    private boolean mobilePhoneVerified;
    /**
     * Room cannot store an ApiDate directly, so the converter declared on the class maps it to and
     * from its column.
     */
    public ApiDate proExpiresAt;
    public int proType;
    /**
     * Not part of the server JSON; set by local code. Its accessors drop the "is" prefix
     * (isAnonymous/setAnonymous), so rename them together with the field.
     */
    private boolean isAnonymous;

    /**
     * Room creates no column for this field, so a user read back from the table has null authData.
     */
    @Ignore
    public AuthData authData;

    public User() {
    }

    /**
     * A user without a nickname is sent to set one up first.
     */
    public boolean needSetupNickName() {
        // TextUtils.isEmpty is true for null and for "", so both send the user to setup; a
        // nickname of " " counts as set.
        return TextUtils.isEmpty(nickname);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @NonNull
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(@NonNull String objectId) {
        this.objectId = objectId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isMobilePhoneVerified() {
        return mobilePhoneVerified;
    }

    public void setMobilePhoneVerified(boolean mobilePhoneVerified) {
        this.mobilePhoneVerified = mobilePhoneVerified;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
