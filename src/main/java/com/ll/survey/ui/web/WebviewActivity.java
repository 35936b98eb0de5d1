/*
 * Shows a given URL in a WebView with a title, back navigation through the page history, and a
 * swipe-refresh spinner used only as a loading indicator. onCreate binds the views, styles the
 * status bar by night mode, configures the WebView and loads the url extra. The WebViewClient
 * turns the spinner on at each page start and off at each finish. Page file inputs follow the same
 * chain as the preview screen: onShowFileChooser stores the callback, chooseFile asks for storage
 * permission and opens a picker, and onActivityResult answers the callback and clears it.
 */
package com.ll.survey.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.ll.survey.R;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.FilePickerUtils;
import com.ll.survey.ui.base.widget.ExtendedWebView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class WebviewActivity extends AppCompatActivity {

    ExtendedWebView webView;
    ValueCallback<Uri[]> filePathCallback;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;

    /**
     * The url is loaded as given, and the title goes to the toolbar in onCreate.
     */
    public static void start(Context context, String url, String title) {

        Intent intent = new Intent(context, WebviewActivity.class);

        intent.putExtra("url", url);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
    public void onBackPressed() {

        // Back walks the page history first and closes the screen only when there is nothing left
        // to go back to.
        if(webView.canGoBack()) {

            webView.goBack();
        }
        else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        ButterKnife.bind(this);

        // The light status bar style is used unless the default night mode is on.
        StatusBarCompat.setLightStatusBar(getWindow(), AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);

        // Reporting that the child can always scroll up keeps the pull gesture from ever starting
        // a refresh, so the layout only shows the spinner that the page callbacks turn on and off.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {

            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {

                return true;
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);

        webView.setSelfScrollX(true);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(getResources().getColor(R.color.colorActivityBG));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        // DOM storage is turned on here but not on the preview screen, so pages that rely on web
        // storage work.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebviewChromeClient());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toolbar's navigation closes the screen right away and stops any load, unlike
                // the back key, which walks the history first.
                webView.stopLoading();
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");

        webView.loadUrl(url);

        toolbar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            // The null check skips the spinner if the binding has already cleared the field.
            if(swipeRefreshLayout != null) {

                swipeRefreshLayout.setRefreshing(false);
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap favicon) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            return super.shouldOverrideUrlLoading(webView, s);
        }
    };

    private class WebviewChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {

            // While an earlier request is pending, the new callback is neither stored nor
            // answered, though true is still returned.
            if(WebviewActivity.this.filePathCallback != null) {

                return true;
            }

            WebviewActivity.this.filePathCallback = filePathCallback;
            chooseFile(fileChooserParams);
            return true;
        }
    }

    @SuppressLint("WrongConstant")
    private void chooseFile(final WebChromeClient.FileChooserParams params) {
        Action<List<String>> granted = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Only the first accepted type chooses between the image picker and the file
                // picker; both report back to onActivityResult under the same request code.
                if (params.getAcceptTypes()[0].contains("image")) {
                    FilePickerUtils.pickImage(WebviewActivity.this, 11);
                } else {
                    FilePickerUtils.pickFile(WebviewActivity.this, 11);
                }
            }
        };

        Action<List<String>> denied = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // When storage is refused, the pending request gets null and is cleared, so the
                // page stops waiting and a later chooser can open.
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
}
