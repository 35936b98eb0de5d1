// Stand-in for the AppUpdate downloader (com.azhon.appupdate.base.BaseHttpDownloadManager): the
// pluggable downloader that fetches apkUrl into the file named apkName.
package com.azhon.appupdate.base;

import com.azhon.appupdate.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {
    public abstract void download(String apkUrl, String apkName, OnDownloadListener listener);
}
