/*
 * Checks a remote table for newer Android releases, builds pointer JSON strings, runs a cached
 * signature check, and uploads picked images as base64 data URIs. checkForUpdate fetches the
 * newest entry and hands it to showUpdateDialog, whose update button starts an APK download
 * through AppUpdateDownloader, the bridge from the okdownload engine to the update library's
 * listener. Update state is shared through AppPreferences: the ignored version code and the last
 * check time. uploadBackgroundImage validates on the calling thread, then reads, encodes and sends
 * the file on a background task.
 */
package com.ll.survey.cmpts.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bolts.Task;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.ll.survey.R;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.AppUpdateInfo;
import com.ll.survey.cmpts.model.entity.CloudFuncParams;
import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.UploadFileRequest;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.ui.base.BaseActivity;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class AppUpdateUtils {

    /**
     * Wraps the Gson form of the pointer under a key named by className, e.g. className "survey"
     * gives {"survey":{...pointer fields...}}; className is inserted as is, without JSON escaping.
     */
    public static String pointerJson(String className, PointerEntity pointer) {
        return "{" + "\"" + className + "\"" + ":" + new Gson().toJson(pointer) + "}";
    }

    /**
     * Same object as pointerJson plus a second top-level field "deleteAt" with the value 0,
     * written into the string literally.
     */
    public static String pointerJsonWithDeleteAt(String className, PointerEntity pointer) {
        return "{" + "\"" + className + "\"" + ":" + new Gson().toJson(pointer) + ",\"deleteAt\":0}";
    }

    /**
     * checkIgnore is true only for automatic checks, so a version the user chose to skip is still
     * offered when they ask for updates themselves.
     */
    private static void showUpdateDialog(Activity activity, AppUpdateInfo info, AppPreferences preferences, boolean checkIgnore) {
        if (checkIgnore) {
            if (preferences.getUpdateUserIgnoreVersionCode() == info.getVersionCode()) {
                return;
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("有新版本" + info.getVersionName())
                .setMessage(info.getChangeLog())
                .setPositiveButton("立即更新", (d, w) -> {
                    // Clears any earlier download at the same path the download manager writes to;
                    // the name "appupdate.apk" here and in setApkName must stay the same.
                    com.azhon.appupdate.utils.ApkUtil.deleteOldApk(activity, activity.getExternalCacheDir().getPath() + "/" + "appupdate.apk");
                    com.azhon.appupdate.config.UpdateConfiguration configuration = new com.azhon.appupdate.config.UpdateConfiguration();
                    // Routes the actual HTTP transfer through AppUpdateDownloader instead of the
                    // library's own downloader.
                    configuration.setHttpManager(new AppUpdateDownloader());
                    configuration.setEnableLog(false);
                    com.azhon.appupdate.manager.DownloadManager.getInstance(activity)
                            .setApkName("appupdate.apk")
                            .setConfiguration(configuration)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setApkUrl(info.getDownloadUrl())
                            .setAuthorities("com.ll.survey.fileprovider")
                            .download();
                })
                .setNegativeButton("明天提醒我", (DialogInterface.OnClickListener) (dialog, which) ->
                        preferences.setLastCheckUpdateTime(System.currentTimeMillis()));

        // The skip button is only offered for priority 0 to 7; at priority 8 or above the dialog
        // has only update and remind-tomorrow, so the user cannot silence that version.
        if (info.getPriority() < 8)
            builder.setNeutralButton("此版本不再提示", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Stores the skipped version code that the checkIgnore test compares against
                    // on later automatic checks.
                    preferences.setUpdateUserIgnoreVersionCode(info.getVersionCode());
                }
            });

        builder.create().show();
    }

    /**
     * Adapts okdownload callbacks to the update library's OnDownloadListener; files go to the
     * application's external cache directory under the name the library passes as des.
     */
    static class AppUpdateDownloader extends com.azhon.appupdate.base.BaseHttpDownloadManager {
        private DownloadTask task;

        @Override
        public void download(String url, String des, com.azhon.appupdate.listener.OnDownloadListener listener) {
            DownloadTask.Builder builder = new DownloadTask.Builder(url, AppUtils.getApplication().getExternalCacheDir());
            builder.setFilename(des);
            builder.setMinIntervalMillisCallbackProcess(1000);
            // False makes okdownload fetch the file again even when a completed copy already
            // exists, so a stale APK is not reported as done.
            builder.setPassIfAlreadyCompleted(false);
            task = builder.build();
            task.enqueue(new DownloadListener3() {
                @Override
                protected void error(@NonNull DownloadTask task, @NonNull Exception cause) {
                    listener.error(cause);
                }

                @Override
                protected void canceled(@NonNull DownloadTask task) {
                    listener.cancel();
                }

                @Override
                protected void completed(@NonNull DownloadTask task) {
                    listener.done(task.getFile());
                }

                @Override
                protected void started(@NonNull DownloadTask task) {
                    listener.start();
                }

                @Override
                protected void warn(@NonNull DownloadTask task) {

                }

                @Override
                public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    // Multiplies in long before dividing so large sizes do not overflow int; e.g.
                    // 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                    int progress = (int) (currentOffset * 100L / totalLength);

                    // Reports progress against a fixed maximum of 100, so the value is a
                    // percentage rather than a byte count.
                    listener.downloading(100, progress);
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                }
            });
        }
    }

    /**
     * isUserDo marks a check the user started: it turns on the "latest version" and failure toasts
     * and turns off the skipped-version filter.
     */
    public static void checkForUpdate(Activity activity, ParseApi parseApi, AppPreferences preferences, boolean isUserDo) {
        // Sends an Android platform filter, a count of 1 and "-versionCode", so results.get(0) is
        // taken as the newest entry.
        parseApi.getAppUpdates("{\"platform\": \"Android\"}", 1, "-versionCode")
                .enqueue(new Callback<GetResult<AppUpdateInfo>>() {
                    @Override
                    public void onResponse(Call<GetResult<AppUpdateInfo>> call, Response<GetResult<AppUpdateInfo>> response) {
                        //界面可能已关闭
                        if (activity == null || activity.isFinishing())
                            return;

                        // A dialog appears only when the newest entry's version code is greater
                        // than 18; an empty result or a lower code goes to the else branch.
                        if (response.isSuccessful() && !response.body().results.isEmpty() && response.body().results.get(0).getVersionCode() > 18) {
                            showUpdateDialog(activity, response.body().results.get(0), preferences, !isUserDo);
                        } else {
                            if (isUserDo) {
                                Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetResult<AppUpdateInfo>> call, Throwable t) {
                        // The failure is always logged, even when the activity is gone and nothing
                        // is shown.
                        Timber.e(t);
                        //界面可能已关闭
                        if (activity == null || activity.isFinishing())
                            return;

                        if (isUserDo) {
                            Toast.makeText(activity, "未检测到更新", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The counter caches the server's verdict: 1 means the check already passed and nothing is
     * done, -1 means it failed and the app is made to crash, any other value triggers a new call.
     */
    public static void syncCrashReporting(ParseApi api, AppPreferences preferences) {
        if (preferences.getCounter() == 1) {
            return;
        } else if (preferences.getCounter() == -1) {
            com.crashlytics.android.Crashlytics.getInstance().crash();
            return;
        }

        // Only result codes -1 and 1 are stored; any other code, a null body or a network failure
        // leaves the counter unchanged, so the next call asks again. A stored -1 takes effect on
        // that next call, not this one.
        api.checkAppSignature(new CloudFuncParams<>(null))
                .enqueue(new Callback<CloudFunctionResult<Void>>() {
                    @Override
                    public void onResponse(Call<CloudFunctionResult<Void>> call, Response<CloudFunctionResult<Void>> response) {
                        if (response.body() != null) {
                            if (response.body().result.code == -1) {
                                preferences.setCounter(-1);
                            } else if (response.body().result.code == 1) {
                                preferences.setCounter(1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudFunctionResult<Void>> call, Throwable t) {

                    }
                });
    }

    /**
     * Reports early failures as toasts and returns without calling the callback; only a successful
     * read reaches the network request, whose result goes to the callback.
     */
    public static void uploadBackgroundImage(AppCompatActivity activity,
                                             ParseApi parseApi,
                                             Uri data,
                                             String prefix,
                                             int byteLimit,
                                             Callback<CloudFunctionResult<UploadFileResult>> callback) {
        // 从 Uri 获取本地文件
        File srcLocalFile = BitmapSaver.getFileFromUri(data);
        if (srcLocalFile == null) {
            Toast.makeText(activity, activity.getString(R.string.get_file_uri_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        String prefix2 = "";
        // The extension test is case-sensitive, so "photo.JPG" falls through to the
        // unsupported-type branch.
        if (srcLocalFile.getName().endsWith(".jpg") || srcLocalFile.getName().endsWith(".jpeg")) {
            prefix2 = "data:image/jpeg;base64,";
        } else if (srcLocalFile.getName().endsWith(".png")) {
            prefix2 = "data:image/png;base64,";
        } else {
            //不支持的图片类型
            Toast.makeText(activity, activity.getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
            return;
        }

        if (srcLocalFile.length() > byteLimit) {
            // The limit is shown in whole megabytes by integer division, e.g. a byteLimit of
            // 2,500,000 is shown as 2.
            Toast.makeText(activity, activity.getString(R.string.file_too_big, byteLimit / 1000000), Toast.LENGTH_SHORT).show();
            return;
        }

        final String prefixFinal = prefix2;
        // Reading and base64 encoding run off the main thread; every UI change inside is posted
        // back with runOnUiThread.
        Task.callInBackground(() -> {
            // 先读取本地文件
            byte[] bytes = FileUtils.readBytes(srcLocalFile);
            if (bytes == null) {
                // 失败时从 Uri 读取
                bytes = BitmapSaver.readBytesFromUri(data);
            }

            if (bytes != null) {
                // NO_WRAP keeps the base64 on one line so the data URI stays one unbroken string.
                String extendData = prefixFinal + (new String(Base64.encode(bytes, Base64.NO_WRAP)));

                if (activity instanceof BaseActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showLoading();
                        }
                    });
                }

                // The file name becomes prefix plus an extension taken back from the data URI
                // header; the checksum is computed on the raw bytes, not on the encoded text.
                UploadFileRequest fileRequest = new UploadFileRequest(prefix + extensionForDataUri(extendData),
                        extendData, AppUtils.md5Hex(bytes));
                parseApi.uploadImage(fileRequest)
                        .bindLifecycle(activity)
                        .enqueue(callback);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.read_file_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        });
    }

    /**
     * Reverses the header choice made in uploadBackgroundImage: the jpeg header gives ".jpg", the
     * png header ".png", anything else an empty extension.
     */
    private static String extensionForDataUri(String dataUri) {
        if (dataUri.startsWith("data:image/jpeg;base64,")) {
            return ".jpg";
        } else if (dataUri.startsWith("data:image/png;base64,")) {
            return ".png";
        } else {
            return "";
        }
    }
}
