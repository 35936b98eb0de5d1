// Stand-in for the AppUpdate downloader (com.azhon.appupdate.utils.ApkUtil): removes an old download.
package com.azhon.appupdate.utils;

import android.content.Context;

import java.io.File;

public final class ApkUtil {

    public static boolean deleteOldApk(Context context, String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
