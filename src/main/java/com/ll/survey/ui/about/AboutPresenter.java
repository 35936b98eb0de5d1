/*
 * Runs the about screen: it deletes the user's account through the remote API, switches and saves
 * night mode, and sends user feedback. The activity arrives through the constructor, while the
 * repository, API and preferences fields are filled in afterwards by field injection, so onCreate
 * and the two actions must only run after injection. Each network call shows the activity's
 * loading state, is bound to the activity's lifecycle, and hides the loading state in both
 * callbacks.
 */
package com.ll.survey.ui.about;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.PostResult;
import com.ll.survey.cmpts.model.entity.user.FeedbackParam;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.event.EmptyParams;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.UserRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class AboutPresenter implements LifecycleCallbacks {

    @Inject
    UserRepository dataStore;
    @Inject
    ParseApi apiService;

    @Inject
    AppPreferences settings;

    /**
     * The presenter reads and writes the activity's views (swNightMode, etFeedback, mBtnSubmit)
     * directly, so they must be bound before onCreate or any action runs.
     */
    AboutActivity activity;

    /**
     * Loaded from preferences in onCreate; the switch listener saves new values to preferences,
     * not to this field.
     */
    private boolean nightMode;

    @Inject
    public AboutPresenter(AboutActivity activity) {
        this.activity = activity;
    }


    /**
     * Counts as success only when the HTTP call succeeded and the cloud function result reports
     * success; every other outcome, including a transport failure, shows the same failure toast.
     */
    void deleteAccount() {
        activity.showLoading();
        apiService.deleteAccount().bindLifecycle(activity).enqueue(new Callback<CloudFunctionResult<Void>>() {
            @Override
            public void onFailure(Call<CloudFunctionResult<Void>> call, Throwable t) {
                activity.hideLoading();
                Toast.makeText(activity, "账号删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CloudFunctionResult<Void>> call, Response<CloudFunctionResult<Void>> response) {
                activity.hideLoading();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Toast.makeText(activity, "账号以及账户数据已完成删除", Toast.LENGTH_SHORT).show();
                    // The stored anonymous id is cleared and the user logged out before the screen
                    // closes, so the deleted account is not left as the local session.
                    settings.setAnonymousUserId(null);
                    dataStore.logout();
                    activity.finish();
                } else {
                    Toast.makeText(activity, "账号删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        nightMode = settings.isNightMode();
        // The stored state is applied before the listener is attached, so setting it does not fire
        // the listener and trigger a recreate.
        activity.swNightMode.setChecked(nightMode);

        activity.swNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Timber.d("night mode change - " + isChecked);
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // The choice is saved before recreate() so the rebuilt screen starts with the new
                // mode, and EmptyParams is posted so other EventBus subscribers can react to the
                // change.
                settings.setNightMode(isChecked);
                activity.recreate();
                EventBus.getDefault().post(new EmptyParams());
            }
        });
    }

    void submitFeedback() {
        // Empty or whitespace-only text, such as "   ", sends no request and only replaces the
        // field's hint.
        if (TextUtils.isEmpty(activity.etFeedback.getText().toString().trim())) {
            activity.etFeedback.setHint("反馈内容不能为空哦~");
            return;
        }
        activity.showLoading();

        // Stays null when nobody is logged in, so the feedback is sent without a user pointer.
        PointerEntity user = null;
        if (dataStore.isLoggedIn()) {
            user = PointerUtils.userPointer(dataStore.getCurrentUser().getObjectId());
        }

        apiService.postFeedback(new FeedbackParam(activity.etFeedback.getText().toString().trim(), user)).bindLifecycle(activity).enqueue(new Callback<PostResult>() {
            @Override
            public void onFailure(Call<PostResult> call, Throwable t) {
                activity.hideLoading();
                // On a transport failure the button stays enabled and its label asks the user to
                // retry.
                activity.mBtnSubmit.setText("提交失败，请重试。");
            }

            @Override
            public void onResponse(Call<PostResult> call, Response<PostResult> response) {
                // Any response that arrives, whatever its status code, marks the feedback as sent
                // and disables the button so it can't be submitted twice.
                activity.hideLoading();
                activity.mBtnSubmit.setEnabled(false);
                activity.mBtnSubmit.setText("已提交，感谢反馈~");
            }
        });
    }

    /**
     * Nothing is released here; both requests are tied to the activity through bindLifecycle.
     */
    @Override
    public void onDestroy() {

    }

}
