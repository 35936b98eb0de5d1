/*
 * Downloads exported files and question attachments with okdownload into Documents folders, then
 * opens or shares them through FileProvider URIs. A single instance built with a Context owns one
 * shared listener for downloadFile; the tag on each task tells that listener whether to open (1)
 * or share (any other value) the finished file. Question downloads take a listener from the caller
 * and use per-survey, per-question subfolders. openFile falls back to shareFile when no app can
 * view the file type.
 */
package com.ll.survey.cmpts.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * 文件下载类
 */
@Singleton
public class FileDownloadHelper {

    private Context context;
    /**
     * Shared by every downloadFile task, so the open or share choice has to travel on each task's
     * tag rather than in a field.
     */
    private DownloadListener downloadListener = new DownloadListener3() {
        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception cause) {
            // Removing the partial file matters because downloadFile treats an existing file as a
            // finished download and skips the network.
            deletePartial(task);
            Toast.makeText(context, context.getString(R.string.export_file_download_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {
            deletePartial(task);
            Toast.makeText(context, context.getString(R.string.export_file_download_error), Toast.LENGTH_SHORT).show();
        }

        private void deletePartial(@NonNull DownloadTask task) {
            File file = task.getFile();
            if (file != null) {
                file.delete();
            }
        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
            // Tasks without an Integer tag finish with no open or share step.
            if (task.getTag() instanceof Integer) {
                if (((Integer) task.getTag()) == 1) {
                    openFile(context, task.getFile());
                } else {
                    shareFile(context, task.getFile());
                }
            }
        }

        @Override
        protected void started(@NonNull DownloadTask task) {

        }

        @Override
        protected void warn(@NonNull DownloadTask task) {

        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }
    };

    @Inject
    public FileDownloadHelper(Context context) {
        this.context = context;
    }

    public static void openFile(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致, 参数3  共享的文件
            uri = FileProvider.getUriForFile(context, "com.ll.survey.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file));
        //对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (FilePickerUtils.isIntentAvailable(intent)) {
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.export_open_file));
            // NEW_TASK is needed because the stored Context may not be an Activity, and starting
            // an activity from such a context requires it.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else {
            // When no app can view this MIME type the user is told, then offered the share sheet
            // instead.
            Toast.makeText(context, context.getString(R.string.export_file_can_not_open), Toast.LENGTH_SHORT).show();
            shareFile(context, file);
        }
    }

    /**
     * Builds its URI the same way as openFile, but sends it as EXTRA_STREAM in a SEND intent
     * through a chooser without first checking for a handler.
     */
    public static void shareFile(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致, 参数3  共享的文件
            uri = FileProvider.getUriForFile(context, "com.ll.survey.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(getMimeType(file));
        //对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.export_send_file));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * action 1 opens the finished file and any other value shares it; the value reaches the shared
     * listener through the task tag.
     */
    public void downloadFile(String url, String fileName, int action) {
        // Keeps only the last path segment, e.g. "exports/2/report.xlsx" becomes "report.xlsx", so
        // the file cannot land outside the target folder.
        String name = fileNameOf(fileName);
        File targetDir;
        // Below API 29 the public Documents folder is used; from 29 on, the app-specific Documents
        // folder.
        if (Build.VERSION.SDK_INT < 29) {
            targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name);
        } else {
            targetDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        }

        // An existing file with the same name is reused without downloading again, which is why
        // failed or cancelled downloads delete their partial file.
        if (targetDir.exists()) {
            Timber.d("exists file. use old ignore download.");
            if (action == 1) {
                openFile(context, targetDir);
            } else {
                shareFile(context, targetDir);
            }
            return;
        }

        // okdownload takes a parent folder plus a file name, so targetDir, which is a file path,
        // is split back into those two parts.
        DownloadTask.Builder builder = new DownloadTask.Builder(url, targetDir.getParentFile());
        builder.setFilename(name);
        builder.setMinIntervalMillisCallbackProcess(1000);
        builder.setPassIfAlreadyCompleted(false);
        DownloadTask task = builder.build();
        task.setTag(Integer.valueOf(action));
        task.enqueue(downloadListener);
        Toast.makeText(context, context.getString(R.string.export_file_download_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * Files go to Documents/<survey id>/<question id>; the object id is put before the name so
     * that two files with the same name do not collide.
     */
    public void downloadQuestionFile(Question question, LeanCloudFile lcFile, com.liulishuo.okdownload.DownloadListener listener) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "/" + question.survey.getObjectId() + "/" + question.getObjectId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadTask.Builder builder = new DownloadTask.Builder(lcFile.url, dir);
        builder.setFilename(fileNameOf(lcFile.objectId + lcFile.name));
        builder.setMinIntervalMillisCallbackProcess(1000);

        // True lets okdownload skip files it already finished and report them as completed, so
        // repeated requests reuse earlier downloads.
        builder.setPassIfAlreadyCompleted(true);
        DownloadTask task = builder.build();
        task.enqueue(listener);

        Toast.makeText(context, context.getString(R.string.export_file_download_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * Entries that are null or have an empty url are skipped; an empty or fully skipped list still
     * enqueues an empty batch and shows the start toast.
     */
    public void downloadQuestionFiles(Question question, List<LeanCloudFile> lcFile, com.liulishuo.okdownload.DownloadListener listener) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "/" + question.survey.getObjectId() + "/" + question.getObjectId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        List<DownloadTask> list = new ArrayList<>();
        for (LeanCloudFile item : lcFile) {
            if (item != null && !TextUtils.isEmpty(item.url)) {
                DownloadTask.Builder builder = new DownloadTask.Builder(item.url, dir);
                builder.setFilename(fileNameOf(item.objectId + item.name));
                builder.setMinIntervalMillisCallbackProcess(1000);
                builder.setPassIfAlreadyCompleted(true);
                DownloadTask task = builder.build();
                list.add(task);
            }
        }
        // Enqueues every task as one batch that reports to the caller's listener.
        DownloadTask.enqueue(list.toArray(new DownloadTask[0]), listener);
        Toast.makeText(context, context.getString(R.string.export_file_download_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null for null input so a missing name passes straight through to the builder.
     */
    private static String fileNameOf(String name) {
        return name == null ? null : new File(name).getName();
    }

    public static String getMimeType(File file) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // Takes everything after the last dot, e.g. "report.xlsx" gives "xlsx"; a name with no dot
        // is looked up whole because lastIndexOf returns -1. The result can be null for an unknown
        // extension.
        return mimeTypeMap.getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
    }
}
