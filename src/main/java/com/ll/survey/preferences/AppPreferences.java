/*
 * Stores app settings and the signed-in user's id and session in one injected SharedPreferences,
 * each value under a fixed string key with a getter and setter. Writes use apply, so the in-memory
 * value changes at once and disk is written in the background. A read right after a write
 * therefore sees the new value. Getters return a fixed default when a key was never written.
 */
package com.ll.survey.preferences;

import android.content.SharedPreferences;

import com.ll.survey.Flags;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferences {

  private SharedPreferences prefs;

  @Inject
  public AppPreferences(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public void setNightMode(boolean on) {
    // Night mode is also copied into the static Flags.enabled so code reading that flag sees the
    // change; isNightMode reads only the stored value and does not touch the flag.
    Flags.enabled = on;
    prefs.edit().putBoolean("key_night_mode", on).apply();
  }

  public void setUserSession(String userSession) {
    prefs.edit().putString("user_session", userSession).apply();
  }

  public void setUserId(String userId) {
    prefs.edit().putString("user_id", userId).apply();
  }

  public void setLastQuestionListExpandState(boolean lastState) {
    prefs.edit().putBoolean("last_question_list_expand_state", lastState).apply();
  }

  public long getLastCheckUpdateTime() {
    return prefs.getLong("last_check_update_time", 0);
  }

  public boolean isLastQuestionListExpandState() {
    return prefs.getBoolean("last_question_list_expand_state", false);
  }

  public long getLastRefreshMainListTime() {
    // The default is the current time, so before any refresh is stored the elapsed time since the
    // last refresh comes out as about 0.
    return prefs.getLong("last_refresh_main_list_time", System.currentTimeMillis());
  }

  public int getMainListOrientation() {
    return prefs.getInt("key_main_list_orientation", 1);
  }

  public String getUserSession() {
    // Returns null when no session is stored, for example after clearUserCredentials.
    return prefs.getString("user_session", null);
  }

  public String getUserId() {
    return prefs.getString("user_id", null);
  }

  public int getUpdateUserIgnoreVersionCode() {
    return prefs.getInt("update_user_ignore_version_code", 0);
  }

  public boolean isNightMode() {
    return prefs.getBoolean("key_night_mode", false);
  }

  public void clearUserCredentials() {
    // Removes both the id and the session, after which getUserId and getUserSession return null.
    prefs.edit().remove("user_id").apply();
    prefs.edit().remove("user_session").apply();
  }

  public void setUpdateUserIgnoreVersionCode(int versionCode) {
    prefs.edit().putInt("update_user_ignore_version_code", versionCode).apply();
  }

  public boolean isInitLocalLikeQuestions() {
    return prefs.getBoolean("init_local_like_questions", false);
  }

  public boolean isUserAcceptPrivacy() {
    return prefs.getBoolean("user_accept_privacy", false);
  }

  public void setMainListOrientation(int mainListOrientation) {
    prefs.edit().putInt("key_main_list_orientation", mainListOrientation).apply();
  }

  public void setLastRefreshMainListTime(long timestamp) {
    prefs.edit().putLong("last_refresh_main_list_time", timestamp).apply();
  }

  public void setCounter(int count) {
    prefs.edit().putInt("ssssssssss", count).apply();
  }

  public void setLastCheckUpdateTime(long lastCheckUpdateTime) {
    prefs.edit().putLong("last_check_update_time", lastCheckUpdateTime).apply();
  }

  public void setInitLocalLikeQuestions(boolean initLocalLikeQuestions) {
    prefs.edit().putBoolean("init_local_like_questions", initLocalLikeQuestions).apply();
  }

  public void setUserAcceptPrivacy(boolean accept) {
    prefs.edit().putBoolean("user_accept_privacy", accept).apply();
  }

  public String getAnonymousUserId() {
    // While nothing is stored, each call makes a fresh random lowercase UUID, so two calls return
    // different ids until setAnonymousUserId saves one.
    return prefs.getString("anonymous_user_id", UUID.randomUUID().toString().toLowerCase());
  }

  public int getCounter() {
    // Reads the same key that setCounter writes, with 0 when never set.
    return prefs.getInt("ssssssssss", 0);
  }

  public void setAnonymousUserId(String uuid) {
    prefs.edit().putString("anonymous_user_id", uuid).apply();
  }
}
