/*
 * Runs the login screen's three paths: QQ sign-in, anonymous sign-in, and upgrading an anonymous
 * account by binding a QQ identity, with a nickname step where needed. onCreate observes the
 * current user from UserRepository, stores it in user, picks which LoginActivity controls to show,
 * and opens the privacy agreement dialog. startQQLogin opens the QQ SDK login. qqLoginListener
 * then stores the token in completeBean, fetches the QQ profile into qqInfo, and calls
 * bindAnonymousToQQ or loginWithQQ depending on user. Each network call runs on a Bolts background
 * thread, and its continuation runs on the UI thread to hide loading, report errors and open
 * MainActivity.
 */
package com.ll.survey.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.api.AuthParam;
import com.ll.survey.cmpts.model.entity.api.LoginParam;
import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.api.UpdateUserParam;
import com.ll.survey.cmpts.model.entity.user.QQLoginBean;
import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.cmpts.utils.PrivacyPolicyDialog;
import com.ll.survey.event.UserHolder;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.UserRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.main.MainActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

public class LoginPresenter implements LifecycleCallbacks {

    /**
     * These fields carry state from one step to the next. user comes from the repository observer
     * or a login response; completeBean and qqInfo come from the QQ callbacks. tencent is created
     * lazily in startQQLogin and dropped in onDestroy.
     */
    LoginActivity activity;
    UserInfo userInfo;
    Tencent tencent;
    QQLoginBean.CompleteBean completeBean;
    QQLoginBean.QQInfoBean qqInfo;
    User user;
    /**
     * These three dependencies are set by LoginPresenterMembersInjector, not passed to the
     * constructor.
     */
    @Inject
    ParseApi userApi;
    @Inject
    UserRepository session;
    @Inject
    AppPreferences tokenStore;

    @Inject
    public LoginPresenter(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * This listener is passed both to tencent.login and, through LoginActivity.onActivityResult,
     * to Tencent.onActivityResultData, so the SDK's login result arrives here.
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Stops when the activity is closing, so no profile request starts after finish().
            if (activity.isFinishing()) {
                return;
            }
            JSONObject obj = (JSONObject) response;
            Gson gson = new Gson();
            // Gson maps the SDK's JSON onto CompleteBean. Its openid, token and expiry are set on
            // tencent before UserInfo is built from tencent's token.
            completeBean = gson.fromJson(obj.toString(), QQLoginBean.CompleteBean.class);
            tencent.setOpenId(completeBean.getOpenid());
            tencent.setAccessToken(completeBean.getAccess_token(), completeBean.getExpires_in());
            userInfo = new UserInfo(activity, tencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject json = (JSONObject) response;
                    Gson gson = new Gson();
                    qqInfo = gson.fromJson(json.toString(), QQLoginBean.QQInfoBean.class);
                    // user was set by the observer in onCreate. For an anonymous user the QQ
                    // identity is bound to the existing account instead of starting a fresh QQ
                    // login.
                    if (user.isAnonymous()){
                        bindAnonymousToQQ();
                    }else{
                        loginWithQQ();
                    }
                }

                // Unlike the outer onError, a failed or cancelled profile fetch only hides the
                // loading state and shows no toast.
                @Override
                public void onError(UiError e) {
                    activity.hideLoading();
                }

                @Override
                public void onCancel() {
                    activity.hideLoading();
                }
            });
        }

        @Override
        public void onError(UiError e) {
            activity.hideLoading();
            Toast.makeText(activity, "QQ登录遇到错误，请稍后重试", Toast.LENGTH_SHORT).show();
            Timber.e(e.errorMessage);
        }

        @Override
        public void onCancel() {
            activity.hideLoading();
        }
    };

    /**
     * Logs in with the openid, token and expiry from completeBean. startQQLogin already called
     * showLoading, so every outcome below calls hideLoading first.
     */
    void loginWithQQ() {
        Task.callInBackground(new Callable<Response<User>>() {
            @Override
            public Response<User> call() throws Exception {
                AuthParam authParam = new AuthParam();
                authParam.qq = new AuthParam.QQAuthParam(completeBean.getOpenid(), completeBean.getAccess_token(),
                        completeBean.getExpires_in());
                return userApi.login(new LoginParam(authParam)).execute();
            }
        }).continueWith(new Continuation<Response<User>, Void>() {
            @Override
            public Void then(Task<Response<User>> task) throws Exception {
                activity.hideLoading();
                // A thrown exception and a non-2xx HTTP status both end here; only a successful
                // response reaches the user handling below.
                if (task.isFaulted() || !task.getResult().isSuccessful()) {
                    Timber.e(task.getError());
                    Toast.makeText(activity, activity.getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                    return null;
                }
                Response<User> response = task.getResult();
                user = response.body();
                // The user is broadcast on EventBus and saved as current in the repository before
                // any screen change.
                EventBus.getDefault().post(new UserHolder(user));
                session.setCurrentUser(user);
                int code = response.code();
                // A 201 or an empty nickname leads to the nickname step, prefilled from the QQ
                // profile. For example, a 200 with nickname "" still goes there because this test
                // comes first. A 200 with a nickname opens MainActivity; any other 2xx status
                // changes no view.
                if (code == 201 || TextUtils.isEmpty(user.getNickname())) {
                    activity.btnQQLogin.setVisibility(View.GONE);
                    activity.etNickNameLayout.setVisibility(View.VISIBLE);
                    activity.etNickNameLayout.getEditText().setText(qqInfo.getNickname());
                } else if (code == 200) {
                    Toast.makeText(activity, "登录成功，欢迎回来", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * tencent is created once per presenter. If its session is still valid, nothing happens: no
     * loading is shown and no listener fires.
     */
    void startQQLogin() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        if (!tencent.isSessionValid()) {
            activity.showLoading();
            tencent.login(activity, "get_simple_userinfo", qqLoginListener);
        }
    }

    /**
     * 完成用户信息的补充
     */
    void finishNicknameSetup() {
        // Sends the trimmed nickname to update user's profile by objectId, plus the QQ avatar URL
        // when qqInfo exists (it stays null if no QQ profile was fetched).
        activity.showLoading();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Response<PutResult> response = userApi
                        .updateUserProfile(user.getObjectId(),
                                new UpdateUserParam(activity.etNickNameLayout.getEditText().getText().toString().trim(),
                                        (qqInfo == null ? null : qqInfo.getFigureurl_qq_2())))
                        .execute();
                PutResult result = response.body();
                // The update counts as failed when the body has no updatedAt. Throwing makes the
                // task faulted, so the continuation shows the generic error toast.
                boolean updateSuccess = result.updatedAt != null;
                if (!updateSuccess) {
                    throw new Exception("update user failed");
                }
                // The stored user is refreshed with the same session token only after the update
                // succeeded.
                session.refreshUser(user.getSessionToken());
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                activity.hideLoading();
                if (task.isFaulted()) {
                    Timber.e(task.getError());
                    Toast.makeText(activity, activity.getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                    return null;
                }
                Toast.makeText(activity, "登录成功，欢迎你", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 绑定 QQ 身份到用户表里
     */
    void bindAnonymousToQQ() {
        // Sends the QQ auth data to the existing user's record by objectId. When user is
        // anonymous, it also adds the delete form of the anonymous auth entry.
        Task.callInBackground(new Callable<Response<PutResult>>() {
            @Override
            public Response<PutResult> call() throws Exception {
                AuthParam authParam = new AuthParam();
                authParam.qq = new AuthParam.QQAuthParam(completeBean.getOpenid(), completeBean.getAccess_token(),
                        completeBean.getExpires_in());
                if (user.isAnonymous()) {
                    authParam.anonymous = AuthParam.AnonymousAuthParam.getDeleteAnonymousAuthParam();
                }
                return userApi.updateUser(user.getObjectId(), new LoginParam(authParam)).execute();
            }
        }).continueWith(new Continuation<Response<PutResult>, Void>() {
            @Override
            public Void then(Task<Response<PutResult>> task) throws Exception {
                activity.hideLoading();
                // A 400 is let through so it can be reported on its own below. Any other non-2xx
                // status or a thrown exception gets the generic error: e.g. 404 shows the generic
                // toast, 400 shows the already-bound message, and 200 goes on to the nickname
                // step.
                if (task.isFaulted() || (!task.getResult().isSuccessful() && task.getResult().code() != 400)) {
                    Timber.e(task.getError());
                    Toast.makeText(activity, activity.getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                    return null;
                }
                Response<PutResult> response = task.getResult();
                if (response.code() == 400) {
                    Timber.e(task.getError());
                    // Shows the error_auth_token_has_bound text. user keeps its anonymous flag,
                    // and the QQ button stays visible.
                    Toast.makeText(activity, activity.getString(R.string.error_auth_token_has_bound), Toast.LENGTH_SHORT).show();
                    return null;
                }
                // Only after a successful response is the user marked non-anonymous and moved to
                // nickname setup.
                user.setAnonymous(false);
                activity.btnQQLogin.setVisibility(View.GONE);
                activity.etNickNameLayout.setVisibility(View.VISIBLE);
                activity.etNickNameLayout.getEditText().setText(qqInfo.getNickname());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onCreate() {
        // The activity is the lifecycle owner, so updates stop with the activity. Each emission
        // reassigns user, which the QQ and nickname steps read later.
        session.getUserLive(false).observe(activity, new Observer<User>() {
            @Override
            public void onChanged(User u) {
                // With no stored user, a blank User is created so later steps have an object to
                // read, and only the login area is revealed.
                if (u == null) {
                    user = new User();
                    activity.llLogin.setVisibility(View.VISIBLE);
                } else {
                    user = u;
                    // An anonymous user sees the QQ button relabelled for upgrading, and the
                    // anonymous option is hidden.
                    if (u.isAnonymous()) {
                        activity.llLogin.setVisibility(View.VISIBLE);
                        activity.btnQQLogin.setVisibility(View.VISIBLE);
                        activity.btnQQLogin.setText(activity.getString(R.string.update_anonymous_user));
                        activity.btnQQLogin.setTextSize(16);
                        activity.tvAnonymousLogin.setVisibility(View.INVISIBLE);
                    }
                    // This is checked after the anonymous branch, so when both hold, the nickname
                    // field is shown and the QQ button is hidden again.
                    if (u.needSetupNickName()) {
                        activity.llLogin.setVisibility(View.VISIBLE);
                        activity.btnQQLogin.setVisibility(View.GONE);
                        activity.tvAnonymousLogin.setVisibility(View.GONE);
                        activity.etNickNameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        PrivacyPolicyDialog.showPrivacyAgreement(activity, tokenStore);
    }

    @Override
    public void onDestroy() {
        // Logs the QQ session out and drops the instance, so a later startQQLogin would create a
        // fresh one.
        if (tencent != null) {
            tencent.logout(activity);
            tencent = null;
        }
    }

    void loginAnonymously() {
        activity.showLoading();
        // The id is read on the UI thread before the background call and written back only after a
        // successful login.
        String anonymousId = tokenStore.getAnonymousUserId();
        Task.callInBackground(new Callable<Response<User>>() {
            @Override
            public Response<User> call() throws Exception {
                AuthParam authParam = new AuthParam();
                authParam.anonymous = new AuthParam.AnonymousAuthParam(anonymousId);
                return userApi.login(new LoginParam(authParam)).execute();
            }
        }).continueWith(new Continuation<Response<User>, Void>() {
            @Override
            public Void then(Task<Response<User>> task) throws Exception {
                activity.hideLoading();
                if (task.isFaulted() || !task.getResult().isSuccessful()) {
                    Timber.e(task.getError());
                    Toast.makeText(activity, activity.getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                    return null;
                }
                Response<User> response = task.getResult();
                user = response.body();
                // The body is marked anonymous locally before it is broadcast and saved;
                // onCreate's observer and the QQ listener check this flag later.
                user.setAnonymous(true);
                tokenStore.setAnonymousUserId(anonymousId);
                EventBus.getDefault().post(new UserHolder(user));
                session.setCurrentUser(user);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
