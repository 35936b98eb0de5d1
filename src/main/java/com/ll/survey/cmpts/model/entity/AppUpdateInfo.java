package com.ll.survey.cmpts.model.entity;

/**
 * One row of the server's Update class, read by Gson.
 */
public class AppUpdateInfo {
    private int versionCode;
    private String versionName;
    private String changeLog;
    private String downloadUrl;
    private int priority;

    public AppUpdateInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Below 8 the user may skip the version.
     */
    public int getPriority() {
        return priority;
    }
}
