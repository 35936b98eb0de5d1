/*
 * Shows a live preview of the survey being edited in a WebView and hands the page the current
 * survey and question list. Data changes from the shared EditViewModel, resume and refresh all go
 * through schedulePreview, which debounces a post of loadRunnable. That runnable loads the preview
 * page once and reloads it afterwards. onPageFinished then prepares a copy of the survey off the
 * main thread and passes it with the questions as JSON strings to the page's setPreviewQuestions
 * function. The resumed flag gates both scheduling and injection, and the file chooser keeps one
 * pending callback across the picker activity.
 */
package com.ll.survey.ui.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.FilePickerUtils;
import com.ll.survey.cmpts.utils.FileUtils;
import com.ll.survey.ui.base.BaseFragment;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.widget.ExtendedWebView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class PreviewFragment extends BaseFragment {
    /**
     * Bound by PreviewFragment_ViewBinding and set back to null by its unbind, which is why the
     * posted runnable and the page callbacks check webView for null.
     */
    ExtendedWebView webView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page file-input callback waiting for a result; while it is non-null, onShowFileChooser opens
     * no other chooser, and it is cleared after a result, a cancel or a permission denial.
     */
    ValueCallback<Uri[]> filePathCallback;
    EditViewModel editViewModel;
    /**
     * Set when the picker is launched so that the onResume following the picker activity skips the
     * reload that would replace the page waiting for the file.
     */
    boolean pendingFileChooser;
    /**
     * True between onResume and onPause; schedulePreview and onPageFinished do nothing while it is
     * false.
     */
    boolean resumed;
    /**
     * Mirrors the last non-null value of editViewModel.loading and decides whether the viewport
     * meta content is emptied after injection.
     */
    boolean fixedViewport = false;

    private Survey survey;
    private List<Question> questions;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips injection when the view is gone, the fragment is paused or no survey is cached
            // yet.
            if (webView == null || !resumed || survey == null) return;
            // 图片以 base64 拼接到 data URL 中再交给页面
            Task.callInBackground(new Callable<Survey>() {
                @Override
                public Survey call() throws Exception {
                    // Edits below are made on the object returned by clone(), not on the field
                    // itself.
                    Survey survey = PreviewFragment.this.survey.clone();
                    if (survey.hasSetPasscode()) {
                        // The page gets an MD5 of the lowercased MD5 of the passcode, lowercased
                        // again, and only when hasSetPasscode() is true.
                        survey.passcode = AppUtils.stringMd5(AppUtils.stringMd5(survey.passcode).toLowerCase()).toLowerCase();
                    }
                    // The file bytes are appended as unwrapped Base64 to the stored prefix; image
                    // files are indexed 2 for the background, 0 for the start screen and 1 for the
                    // end screen.
                    if (isDataImageUrl(survey.extra.bgImgUrl)) {
                        byte[] bytes = FileUtils.readBytes(editViewModel.imageFiles[2]);
                        survey.extra.bgImgUrl = survey.extra.bgImgUrl + new String(Base64.encode(bytes, Base64.NO_WRAP));
                    }
                    if (isDataImageUrl(survey.extra.startScreen.image)) {
                        byte[] bytes = FileUtils.readBytes(editViewModel.imageFiles[0]);
                        survey.extra.startScreen.image =
                                survey.extra.startScreen.image + new String(Base64.encode(bytes, Base64.NO_WRAP));
                    }
                    if (isDataImageUrl(survey.extra.endScreen.image)) {
                        byte[] bytes = FileUtils.readBytes(editViewModel.imageFiles[1]);
                        survey.extra.endScreen.image =
                                survey.extra.endScreen.image + new String(Base64.encode(bytes, Base64.NO_WRAP));
                    }
                    return survey;
                }
            }).continueWith(new Continuation<Survey, Void>() {
                @Override
                public Void then(Task<Survey> task) throws Exception {
                    // Runs on the UI thread, so the spinner and WebView may be touched; the
                    // spinner stops even when preparation failed, and a failure is only logged.
                    swipeRefreshLayout.setRefreshing(false);
                    if (task.isFaulted()) {
                        Timber.e(task.getError());
                        return null;
                    }
                    Survey survey = task.getResult();
                    // Each object is serialized twice: the inner toJson gives JSON text and the
                    // outer one makes that text a quoted string literal, so a survey serialized as
                    // {"a":1} arrives as setPreviewQuestions("{\"a\":1}", ...) and the page
                    // receives strings.
                    webView.evaluateJavascript(
                            String.format("javascript:setPreviewQuestions(%s,%s)"
                                    , new Gson().toJson(new Gson().toJson(survey)),
                                    new Gson().toJson(new Gson().toJson(PreviewFragment.this.questions))),
                            new ValueCallback<String>() {
                                @Override public void onReceiveValue(String value) {
                                }
                            });
                    if (fixedViewport) {
                        view.evaluateJavascript("javascript:document.querySelector('meta[name=\"viewport\"]').setAttribute('content','');",
                                new ValueCallback<String>() {
                                    @Override public void onReceiveValue(String value) {
                                    }
                                });
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // While an earlier chooser is still waiting, the new request is reported as handled
            // and its callback is not kept.
            if (PreviewFragment.this.filePathCallback != null) return true;
            PreviewFragment.this.filePathCallback = filePathCallback;
            PreviewFragment.this.openFileChooser(fileChooserParams);
            pendingFileChooser = true;
            return true;
        }
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * 重新加载问卷
     */
    public void scheduleReload() {
        // A 500 ms delay lets bursts of edits from the observers collapse into one page load.
        schedulePreview(500);
    }

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView == null) return;
            Timber.d("load preview");
            // Theme types 3 and 4 switch setSelfScrollX on; every other type switches it off.
            if (survey.extra.themeType == 3 ||
                    survey.extra.themeType == 4) {
                webView.setSelfScrollX(true);
            } else {
                webView.setSelfScrollX(false);
            }
            // An empty URL means nothing was loaded yet, so the preview page for the survey's
            // objectId is loaded; later calls reload, and onPageFinished injects the fresh data
            // again.
            if (TextUtils.isEmpty(webView.getUrl())) {
                webView.loadUrl(String.format("https://survey.example/survey?id=%s&mode=preview",
                        survey.objectId));
            } else {
                webView.reload();
            }
        }
    };

    /**
     * 加载题目
     * @param delay 延时的时间
     */
    public void schedulePreview(long delay) {
        // The survey and questions are taken from the view model only when not cached; with still
        // no questions a toast is shown and nothing loads.
        if (!resumed) return;
        if (survey == null) {
            survey = editViewModel.getSurveyLiveData().getValue();
        }
        if (survey == null) return;
        if (AppUtils.isListEmpty(questions)) {
            questions = editViewModel.getQuestionList().getValue();
        }
        if (AppUtils.isListEmpty(questions)) {
            Toast.makeText(getContext(), getString(R.string.preview_required_questions), Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing the pending runnable first makes the last call win: calls at 0 ms and 200 ms
        // with delay 500 give one load, at 700 ms.
        webView.removeCallbacks(loadRunnable);
        webView.postDelayed(loadRunnable, delay);
    }

    @SuppressLint("WrongConstant")
    private void openFileChooser(WebChromeClient.FileChooserParams params) {
        PermissionRequest permission = AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE);
        permission.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Only the first accepted MIME type is checked; one containing image opens the
                // image picker, anything else the file picker, both under request code 11, which
                // onActivityResult matches.
                if (params.getAcceptTypes()[0].contains("image")) {
                    FilePickerUtils.pickImage(getActivity(), 11);
                } else {
                    FilePickerUtils.pickFile(getActivity(), 11);
                }
            }
        });
        permission.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(getActivity(), getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT).show();
                // The page callback is still answered on denial, and clearing it lets a later
                // onShowFileChooser open a new chooser.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        });
        permission.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.handleFileChooserResult(data, filePathCallback);
            } else if (filePathCallback != null) {
                // 取消选择时也要回调页面, 否则之后无法再次选择文件
                filePathCallback.onReceiveValue(null);
            }
            // Cleared for every request-code-11 result so the guard in onShowFileChooser accepts
            // the next request.
            filePathCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Every resume reloads except the one right after the picker; the flag is reset so only
        // that resume is skipped.
        if (!pendingFileChooser) {
            scheduleReload();
        }
        pendingFileChooser = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.colorActivityBG));
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebChromeClient(new FileChooserChromeClient());
        // Scoped to the activity, so this fragment shares one EditViewModel with any other
        // fragment of that activity asking for it.
        editViewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        editViewModel.getSurveyLiveData().observe(getViewLifecycleOwner(), surveyLd -> {
            // A value already held in surveyData takes priority over the emitted survey.
            if (editViewModel.surveyData.getValue() != null) {
                survey = editViewModel.surveyData.getValue();
            } else {
                survey = surveyLd;
            }
            scheduleReload();
        });
        editViewModel.getQuestionList().observe(getViewLifecycleOwner(), questionList -> {
            // A null list is stored as empty, so schedulePreview asks the view model again and
            // shows the toast if it is still empty.
            this.questions = questionList == null ? Collections.emptyList() : questionList;
            scheduleReload();
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);
        swipeRefreshLayout.setOnRefreshListener(() -> scheduleReload());
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return webView.getScrollY() > 0;
            }
        });

        // The value of loading is used as the mobile flag; null is ignored, and each value
        // re-applies zoom settings and previews without delay.
        editViewModel.loading.observe(getViewLifecycleOwner(), isMobile -> {
            if (isMobile != null) {
                fixedViewport = isMobile;
                setZoomEnabled(fixedViewport);
                schedulePreview(0);
            }
        });

        editViewModel.surveyData.observe(getViewLifecycleOwner(), surveyDt -> {
            // Ignored until both a survey and questions are cached; after that the new survey
            // replaces the cached one and is previewed at once.
            if (survey == null || AppUtils.isListEmpty(questions)) return;
            survey = surveyDt;
            schedulePreview(0);
        });

        // Pull-to-refresh is off; the layout still shows the spinner through setRefreshing during
        // page loads.
        swipeRefreshLayout.setEnabled(false);
    }

    private boolean isDataImageUrl(String url){
        return url != null && url.startsWith("data:image/");
    }

    public void setZoomEnabled(boolean enabled) {
        WebSettings webSettings = webView.getSettings();
        // All four settings follow one flag, so zoom and wide-viewport layout are switched
        // together.
        webSettings.setUseWideViewPort(enabled);
        webSettings.setLoadWithOverviewMode(enabled);
        webSettings.setSupportZoom(enabled);
        webSettings.setBuiltInZoomControls(enabled);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override public LifecycleCallbacks getPresenter() {
        return null;
    }
}
