/*
 * Shows a survey as a web page inside a WebView and hands the page the survey together with its
 * questions. onCreate reads the survey and the mode from the intent and queries the questions on a
 * background thread. After that, it loads the preview page on the UI thread. Each time a page
 * finishes loading, the WebViewClient pushes the survey and the question list into it through a
 * script call. The mode button flips between mobile and desktop settings and reloads, which
 * repeats that injection. File inputs on the page go through a storage permission request, a
 * picker activity and onActivityResult, and filePathCallback holds the page's pending request in
 * between.
 */
package com.ll.survey.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.FilePickerUtils;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.widget.ExtendedWebView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class WebPreviewActivity extends BaseActivity {

    ExtendedWebView webView;
    Toolbar toolbar;
    ImageButton btnRefresh;
    ImageButton btnChangeMode;
    @Inject
    SurveyDao questionRepository;
    /**
     * The page's pending file request. It is set in onShowFileChooser and stays set until
     * onActivityResult or the permission-denied path answers it, and further requests are turned
     * away while it is set.
     */
    ValueCallback<Uri[]> filePathCallback;
    private Survey survey;
    /**
     * True for the zoomable phone layout; the intent's desktop extra sets the opposite, and the
     * mode button toggles it.
     */
    private boolean mobileMode = true;
    /**
     * Starts empty, so if the background query throws, the continuation still loads the page and
     * this empty list is what gets injected.
     */
    private List<Question> questions = new ArrayList<>();

    public static void start(Activity activity, Survey survey) {

        // Without an explicit flag the preview opens in mobile mode.
        start(activity, survey, false);
    }

    public static void start(Activity activity, Survey survey, boolean desktop) {

        Intent intent = new Intent(activity, WebPreviewActivity.class);

        intent.putExtra("survey", survey);
        intent.putExtra("desktop", desktop);

        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pickers launched from chooseFile report back under this request code.
        if(requestCode == 11) {

            if(resultCode == RESULT_OK) {

                AppUtils.handleFileChooserResult(data, filePathCallback);
            }
            else if(filePathCallback != null) {

                filePathCallback.onReceiveValue(null);
            }

            filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        survey = getIntent().getParcelableExtra("survey");
        // A missing desktop extra reads as false, so mobileMode defaults to true.
        mobileMode = !getIntent().getBooleanExtra("desktop", false);
        webView.setSelfScrollX(true);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(getResources().getColor(R.color.colorActivityBG));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new PreviewChromeClient());

        // The query runs off the main thread. continueWith then loads the page on the UI thread
        // whether or not the query threw, so the page is requested only after questions holds its
        // final value.
        Task.callInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {

                questions = questionRepository.getQuestionsBySurvey(survey.objectId);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {

            @Override
            public Void then(Task<Void> task) throws Exception {

                webView.loadUrl(String.format("https://questionnaire.example/survey?id=%s&mode=preview", survey.objectId));
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);

        // Applies the starting mode without toggling or reloading, since no page has loaded yet.
        applyMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(webView != null) {

            // Halts any page load still in progress when the screen goes away.
            webView.stopLoading();
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btnChangeMode:

                // Toggles the mode and reloads, so onPageFinished injects the data again under the
                // new settings.
                applyMode(true);
                break;
            case R.id.btnRefresh:

                webView.reload();
                break;
        }
    }

    /**
     * With refresh false only the current mode is applied; with refresh true the mode is flipped
     * first and the page reloaded afterwards, so the new WebView settings take effect.
     */
    private void applyMode(boolean refresh) {

        if(refresh) {

            mobileMode = !mobileMode;
        }

        if(mobileMode) {

            btnChangeMode.setImageResource(R.drawable.ic_laptop_black_24dp);
            setZoomEnabled(true);
        }
        else {

            btnChangeMode.setImageResource(R.drawable.ic_smartphone_black_24dp);
            setZoomEnabled(false);
        }

        if(refresh) {

            webView.reload();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            // Loads that finish while the activity is closing are ignored.
            if(isFinishing()) {

                return;
            }

            hideLoading();

            // the page gets a copy whose passcode is hashed
            Survey survey = WebPreviewActivity.this.survey.clone();

            if (survey.hasSetPasscode()) {

                // The passcode becomes the lowercase MD5 of the lowercase MD5 hex of the plain
                // passcode. Because only the clone is changed, each reload starts again from the
                // plain value instead of hashing an already hashed one.
                survey.passcode = AppUtils.stringMd5(AppUtils.stringMd5(survey.passcode).toLowerCase()).toLowerCase();
            }

            // Each object is serialised twice: the inner toJson yields JSON text, and the outer
            // wraps that text as a quoted, escaped string literal, so setPreviewQuestions receives
            // two strings. For example, the JSON text {"a":1} is passed as "{\"a\":1}". The
            // script's return value is ignored.
            webView.evaluateJavascript(String.format("javascript:setPreviewQuestions(%s,%s)",
                    new Gson().toJson(new Gson().toJson(survey)),
                    new Gson().toJson(new Gson().toJson(questions))), new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                }
            });

            // desktop mode: clear the page's viewport settings
            if(!mobileMode) {

                // Setting the content attribute to an empty string drops the viewport rules the
                // page declared; this runs after each finished load, so it is reapplied after
                // every reload.
                view.evaluateJavascript("javascript:document.querySelector('meta[name=\"viewport\"]').setAttribute('content','');", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap favicon) {

            if(isFinishing()) {

                return;
            }

            // Paired with hideLoading in onPageFinished, so each load shows the indicator until it
            // ends.
            showLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            return super.shouldOverrideUrlLoading(webView, s);
        }

    };

    @SuppressLint("WrongConstant")
    private void chooseFile(final WebChromeClient.FileChooserParams params) {
        // Only the first accepted type decides: a type containing "image" opens the image picker,
        // and anything else opens the generic file picker, both under the request code
        // onActivityResult handles.
        Action<List<String>> granted = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if (params.getAcceptTypes()[0].contains("image")) {
                    FilePickerUtils.pickImage(WebPreviewActivity.this, 11);
                } else {
                    FilePickerUtils.pickFile(WebPreviewActivity.this, 11);
                }
            }
        };

        // Without storage access, the pending request is answered with null and cleared, so the
        // page stops waiting and a later chooser can open.
        Action<List<String>> denied = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(getBaseContext(), getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT).show();
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        };

        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    // 设置是否支持缩放
    public void setZoomEnabled(boolean mode) {

        // One flag drives all four settings: wide viewport with overview mode makes the page use
        // its viewport width and start zoomed out to fit it. Built-in zoom enables pinch zoom,
        // whose on-screen buttons onCreate hides.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(mode);
        settings.setLoadWithOverviewMode(mode);
        settings.setSupportZoom(mode); //是否可以缩放，默认true
        settings.setBuiltInZoomControls(mode);
    }

    private class PreviewChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {

            // While an earlier request is still pending, the new callback is neither stored nor
            // answered, yet true is returned.
            if(WebPreviewActivity.this.filePathCallback != null) {

                return true;
            }

            // Storing the callback before chooseFile lets the permission and picker paths answer
            // it later.
            WebPreviewActivity.this.filePathCallback = filePathCallback;
            chooseFile(fileChooserParams);
            return true;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_web_preview;
    }

    @Override
    public LifecycleCallbacks getPresenter() {

        return null;
    }

}
