// Stand-in for the AppUpdate downloader (com.azhon.appupdate.manager.DownloadManager): hands the
// download to the configured BaseHttpDownloadManager, or else fetches it with OkHttp into the
// external cache dir, and logs start/progress/done/cancel/error. The APK is not installed.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.azhon.appupdate.base.BaseHttpDownloadManager;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Notification icon; no notification is shown here. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /** FileProvider authority for installing; nothing is installed here. */
    public DownloadManager setAuthorities(String authorities) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        boolean log = configuration.isEnableLog();
        OnDownloadListener listener = new OnDownloadListener() {
            public void start() {
                if (log) Log.d(TAG, "start");
            }

            public void downloading(int max, int progress) {
                if (log) Log.d(TAG, "downloading " + progress + "/" + max);
            }

            public void done(File apk) {
                if (log) Log.d(TAG, "done " + apk);
            }

            public void cancel() {
                if (log) Log.d(TAG, "cancel");
            }

            public void error(Exception e) {
                Log.e(TAG, "error", e);
            }
        };
        BaseHttpDownloadManager httpManager = configuration.getHttpManager();
        if (httpManager == null) {
            httpManager = new BaseHttpDownloadManager() {
                @Override
                public void download(String url, String name, OnDownloadListener l) {
                    okHttpDownload(url, new File(context.getExternalCacheDir(), name), l);
                }
            };
        }
        httpManager.download(apkUrl, apkName, listener);
    }

    /** Fetches url into target on a background thread; callbacks run on the main thread. */
    private static void okHttpDownload(String url, File target, OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::start);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100L / total) : -1;
                        if (percent > last) {
                            last = percent;
                            main.post(() -> listener.downloading(100, percent));
                        }
                    }
                }
                main.post(() -> listener.done(target));
            } catch (Exception e) {
                target.delete();
                main.post(() -> listener.error(e));
            }
        }, TAG).start();
    }
}
