/*
 * Runs the login screen. It gives the base activity its layout and the injected presenter, sends
 * view clicks to LoginPresenter, and passes QQ SDK activity results to the presenter's
 * qqLoginListener. In onCreate it adds a watcher that shows an error and hides the done button
 * while the trimmed nickname is blank. It also builds the consent text in tvPrivacy with two
 * clickable link spans. LoginActivity_ViewBinding fills the view fields and
 * LoginActivityMembersInjector fills presenter; the presenter then reads and toggles those same
 * views directly.
 */
package com.ll.survey.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.utils.LinkSpan;
import com.ll.survey.cmpts.utils.SpanUtils;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.tencent.tauth.Tencent;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    /**
     * LoginActivity_ViewBinding assigns the fields from here to llLogin. LoginPresenter also
     * changes their visibility and text directly, so renaming or retyping one affects both
     * classes.
     */
    TextView btnDone;
    TextView btnQQLogin;
    TextInputLayout etNickNameLayout;
    TextView tvHint;
    TextView tvAnonymousLogin;
    TextView tvPrivacy;
    View llLogin;
    /**
     * Set by LoginActivityMembersInjector; getPresenter returns this same object as the screen's
     * LifecycleCallbacks.
     */
    @Inject
    LoginPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes whose results belong to the QQ SDK
        if (requestCode == 11101 || requestCode == 10102) {
            // The presenter's listener receives the SDK's result here; the super call below still
            // runs for every request code.
            Tencent.onActivityResultData(requestCode, resultCode, data, presenter.qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The view binding attaches this to tvAnonymousLogin's click.
     */
    public void onAnonymousLoginClicked(){
        presenter.loginAnonymously();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getEditText() is used without a null check, so the TextInputLayout in the layout has to
        // contain an edit text.
        etNickNameLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty: "  " hides the done button
                // just as "" does. INVISIBLE keeps the button's space in the layout.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    etNickNameLayout.setError("昵称不能为空");
                    btnDone.setVisibility(View.INVISIBLE);
                } else {
                    etNickNameLayout.setError(null);
                    if (btnDone.getVisibility() != View.VISIBLE) {
                        btnDone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Builds the consent line in tvPrivacy, with a LinkSpan set right after each of the two
        // bracketed titles.
        SpanUtils.with(tvPrivacy).append("登录即代表您已阅读并同意")
                .append("《用户协议》").setClickSpan(new LinkSpan("https://survey-app.example/agreement", "用户协议"))
                .append("与").append("《隐私政策》").setClickSpan(new LinkSpan("https://survey-app.example/privacy", "隐私政策"))
                .create();

    }

    /**
     * One click handler serves both the QQ button and the done button; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnQQLogin:
                presenter.startQQLogin();
                break;
            case R.id.tvDone:
                presenter.finishNicknameSetup();
                break;
        }
    }

}
