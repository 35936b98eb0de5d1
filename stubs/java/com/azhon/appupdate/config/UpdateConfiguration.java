// Stand-in for the AppUpdate downloader (com.azhon.appupdate.config.UpdateConfiguration): download options.
package com.azhon.appupdate.config;

import com.azhon.appupdate.base.BaseHttpDownloadManager;

public class UpdateConfiguration {
    private BaseHttpDownloadManager httpManager;
    private boolean enableLog = true;

    public UpdateConfiguration setHttpManager(BaseHttpDownloadManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public BaseHttpDownloadManager getHttpManager() {
        return httpManager;
    }

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }
}
