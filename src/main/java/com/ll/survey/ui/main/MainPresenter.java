/*
 * Runs the main survey list screen. A RecyclerView is driven by an Epoxy controller whose models
 * are rebuilt from the surveys LiveData, and each card action (publish, share, statistics, edit,
 * status change, delete) is routed to network calls whose results update local storage and show
 * toasts. onCreate must run first: it builds the controller, layout manager and view model,
 * attaches observers and registers with EventBus, which onDestroy undoes. The surveys field, the
 * layout manager's orientation and the controller's filter together decide which models
 * buildModels emits. menuFragment holds the last opened card menu so that status and delete
 * results can close it.
 */
package com.ll.survey.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.event.EmptyParams;
import com.ll.survey.event.SurveyHolder;
import com.ll.survey.event.UserHolder;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.push.PushManager;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.repository.UserRepository;
import com.ll.survey.ui.addsurvey.AddSurveyActivity;
import com.ll.survey.ui.base.BaseDrawableModelBuilder;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.base.PopUtilsKt;
import com.ll.survey.ui.base.ViewClickListener;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.CircleTransform;
import com.ll.survey.ui.edit.EditingActivity;
import com.ll.survey.ui.login.LoginActivity;
import com.ll.survey.ui.main.model.AddSurveryModelFullModel;
import com.ll.survey.ui.main.model.MainSurveyModel;
import com.ll.survey.ui.main.model.SurveyFullModel;
import com.ll.survey.ui.qlist.QuestionListActivity;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;
import com.ll.survey.ui.web.WebPreviewActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MainPresenter implements LifecycleCallbacks {

    /**
     * Host screen. Every intent, toast and view update here goes through it, and its views
     * (rvSurvey, searchView, rgMainTab, btRefresh and others) are used directly.
     */
    MainActivity activity;

    MainViewModel viewModel;

    /**
     * Created in onCreate. The surveys observer, the search listeners and toggleOrientation all
     * call into it, so it must exist before any of them fire.
     */
    SurveyListController listController;

    @Inject
    SurveyRepository repository;

    @Inject
    SurveyDao localSurveyStore;

    @Inject
    ParseApi apiService;

    /**
     * Latest list delivered by the surveys LiveData. It is null until the first delivery and is
     * never null afterwards, because the observer swaps null for an empty list. buildModels and
     * the scroll observer both read it.
     */
    List<Survey> surveys;

    @Inject
    UserRepository sessionManager;

    @Inject
    PushManager pushRegistrar;

    /**
     * Last SurveyMenuFragment opened from a card's menu button. changeStatus and
     * DeleteSurveyCallback call dismiss on it after their requests finish.
     */
    SurveyMenuFragment menuFragment;

    @Inject
    AppPreferences settings;

    @Inject
    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Its orientation switches between the vertical row list and the horizontal full-page cards.
     * buildModels, the insert scroll observer and toggleOrientation all read it.
     */
    LinearLayoutManager layoutManager;

    /**
     * Fetched lazily on the first copy in copyShortUrl and reused for later copies.
     */
    private ClipboardManager clipboardManager;

    @Override
    public void onCreate() {

        // buildModels reads layoutManager's orientation, so both the controller and the layout
        // manager are created before any model build can be requested.
        listController = new SurveyListController();
        // The starting orientation comes from settings, which toggleOrientation writes, so the
        // last chosen layout is kept across launches.
        layoutManager = new LinearLayoutManager(activity, settings.getMainListOrientation(), false);
        activity.rvSurvey.setLayoutManager(layoutManager);
        activity.rvSurvey.setAdapter(listController.getAdapter());
        PagerSnapHelper helper = new PagerSnapHelper();
        activity.updateOrientationIcon();
        // Obtained through ViewModelProvider scoped to the activity, so the same owner gets back
        // the same MainViewModel instance.
        viewModel = new ViewModelProvider(activity).get(MainViewModel.class);

        viewModel.setUser(sessionManager.getUserLive(true));
        viewModel.getUser().observe(activity, new Observer<User>() {

            @Override
            public void onChanged(@Nullable User user) {
                // A missing user, or one that still needs a nickname, is sent to login and this
                // screen is closed.
                if (user == null || user.needSetupNickName()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                    // A later delivery (the refreshed user) must not open login a second time.
                    viewModel.getUser().removeObserver(this);
                } else {

                    // Surveys are fetched from the server only while no list is held, so later
                    // user deliveries do not refetch. Manual refresh goes through startRefresh.
                    if (surveys == null || surveys.isEmpty()) {
                        repository.fetchSurveys(user.getObjectId());
                    }

                    // Anonymous users get a fixed label instead of their nickname.
                    if (user.isAnonymous()) {
                        activity.tvNickname.setText("匿名用户");
                    } else {
                        activity.tvNickname.setText(user.getNickname());
                    }

                    // The avatar loads only when the URL is non-empty. Otherwise ivAccount keeps
                    // whatever it already shows.
                    if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                        Picasso.get().load(user.getAvatarUrl()).transform(new CircleTransform()).into(activity.ivAccount);
                    }

                    // Push is bound to this user's object id on every valid delivery.
                    // onUserHasLoginEvent does the same after a login.
                    pushRegistrar.bindAccount(user.getObjectId());
                }
            }
        });

        viewModel.setSurveys(repository.getSurveys(null));
        viewModel.getSurveys().observe(activity, new Observer<List<Survey>>() {
            @Override
            public void onChanged(@Nullable List<Survey> surveys) {

                // Replacing null with an empty list marks the data as loaded. buildModels relies
                // on this to show the empty-state drawable, while a null field means nothing has
                // arrived yet.
                surveys = surveys == null ? Collections.emptyList() : surveys;
                MainPresenter.this.surveys = surveys;
                listController.requestModelBuild();
                activity.updateTabCounts();
            }
        });

        // When a build inserts items at position 0 or 1, the list scrolls back to the start. In
        // horizontal mode with surveys present, position 0 holds the add card (when no filter is
        // set), so the scroll lands on 1, the first survey card. In every other case it goes to 0.
        // Inserts further down leave the scroll position alone.
        listController.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {

                if (positionStart == 0 || positionStart == 1) {
                    if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL // 需要将滚动位置移动到已有问卷处
                            && surveys != null && surveys.size() > 0) {
                        layoutManager.scrollToPosition(1);
                    } else {
                        layoutManager.scrollToPosition(0);
                    }
                }

            }
        });

        // The add button shows only in vertical mode, because horizontal mode offers the add card
        // as the first list item instead.
        activity.mBtAddSurvey.setVisibility(settings.getMainListOrientation() == RecyclerView.VERTICAL ? View.VISIBLE : View.GONE);

        setupSearch();

        // Registration activates the three @Subscribe methods below. onDestroy unregisters, so the
        // bus stops delivering to this presenter once the activity is destroyed.
        EventBus.getDefault().register(this);

        checkUpdateDaily();

        syncAppConfig();

        repository.initDefaultQuestions();


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recreating the activity rebuilds its views from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightModeChangeEvent(EmptyParams event) {
        activity.recreate();
    }

    /**
     * Runs on EventBus's background thread, so binding push after a login does not block the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserHasLoginEvent(UserHolder event) {
        pushRegistrar.bindAccount(event.user.getObjectId());
    }

    /**
     * Loading shows on the main thread, the blocking save runs in the background, and the outcome
     * is handled back on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNewSurveyEvent(SurveyHolder event) {
        activity.showLoading();
        bolts.Task.callInBackground(() -> {
            // A survey posted without an owner gets a pointer to the current user, but only when
            // someone is logged in. Otherwise it is saved with no owner.
            if (event.survey.owner == null && sessionManager.isLoggedIn()) {
                event.survey.owner = PointerUtils.userPointer(sessionManager.getCurrentUser().getObjectId());
            }
            // execute() blocks, which is acceptable only because this lambda runs on a bolts
            // background thread. The copy returned by the server is stored in the DAO before it is
            // returned.
            Survey survey = apiService.saveSurvey(event.survey, true).execute().body();
            repository.getSurveyDao().insertSurvey(survey);
            return survey;
        }).continueWith(task -> {
            activity.hideLoading();
            // Success needs both no fault and a non-null saved survey; its objectId then opens the
            // editor in expanded mode. Any other outcome logs the error and shows the generic API
            // error.
            if (!task.isFaulted() && task.getResult() != null) {
                EditingActivity.startEditingExpanded(activity, task.getResult().objectId, true);
                return null;
            }
            Timber.e(task.getError());
            ViewUtils.showApiError(activity);
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    private void syncAppConfig() {
        AppUpdateUtils.syncCrashReporting(apiService, settings);
    }

    /**
     * Opens login for a missing or anonymous session but leaves this screen running, unlike the
     * user observer in onCreate, which also finishes it.
     */
    void ensureLoggedIn() {
        if (!sessionManager.isLoggedIn() || sessionManager.getCurrentUser().isAnonymous()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    private void checkUpdateDaily() {
        // Posted with a 1000 ms delay on appBarLayout so the check runs after the screen is up.
        // The isFinishing test skips the check when the activity is already closing.
        activity.appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // Example: a last check 10 hours ago gives crossedTime 36,000,000 ms, below the
                // 86,400,000 ms in 24 hours, so nothing runs. After 25 hours (90,000,000 ms),
                // checkForUpdate runs.
                long crossedTime = System.currentTimeMillis() - settings.getLastCheckUpdateTime();
                // 24 hours check
                if (crossedTime < 24 * 60 * 60 * 1000) {
                    return;
                }
                AppUpdateUtils.checkForUpdate(activity, apiService, settings, false);
            }
        }, 1000);
    }

    /**
     * The spinning animation on btRefresh always starts. Data is fetched only when fetchData is
     * true and a user is logged in, and the result arrives through the surveys LiveData observer.
     */
    void startRefresh(boolean fetchData) {
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.loading);
        rotation.setInterpolator(new LinearInterpolator());
        activity.btRefresh.startAnimation(rotation);
        if (fetchData && sessionManager.isLoggedIn()) {
            repository.fetchSurveys(sessionManager.getCurrentUser().getObjectId());
        }
    }

    private void setupSearch() {
        // Every keystroke and the submit action both set the filter, which triggers a model
        // rebuild. Submit also hides the keyboard.
        activity.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                listController.setFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                listController.setFilter(query);
                activity.searchView.hideKeyboard(activity.searchView);
                return true;
            }
        });

        activity.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing search resets the filter to an empty string, which buildModels treats as
                // no filter. This brings back all surveys and the horizontal add card.
                listController.setFilter("");
                activity.searchView.hideKeyboard(activity.searchView);
            }
        });
    }

    /**
     * Only isLoggedIn is checked here, so anonymous sessions can still add surveys; ensureLoggedIn
     * is stricter.
     */
    public void addSurvey() {
        if (sessionManager.isLoggedIn()) {
            AddSurveyActivity.start(activity);
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Status 1 is handed to activatePublish, which hides the loading shown here. Any other status
     * is written directly through updateSurvey.
     */
    public void changeStatus(Survey survey, int newStatus) {
        activity.showLoading();
        Survey updateSurvey = Survey.getUpdateSurvey();

        if (newStatus == 1) {
            activatePublish(survey);
            return;
        }

        // The local survey is changed before the request, so the copy stored on success already
        // carries the new status. The update body carries that same status.
        survey.status = newStatus;
        updateSurvey.status = survey.status;

        bolts.Task.callInBackground(() -> {

            Call<PutResult> call = apiService.updateSurvey(survey.objectId, updateSurvey, null);
            // This blocking call runs on the bolts background thread. Only a body with a non-null
            // updatedAt counts as success, and only then is the changed survey written to the
            // local store.
            PutResult result = call.execute().body();

            if (result != null && result.updatedAt != null) {
                localSurveyStore.insertSurvey(survey);
                return true;
            }
            return false;

        }).continueWith(task -> {
            // On the UI thread, the menu and loading are dismissed in every outcome. A fault, or a
            // false result, shows the failure toast.
            menuFragment.dismiss();
            activity.hideLoading();
            if (task.isFaulted() || !task.getResult()) {
                Timber.e(task.getError());
                Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
            }

            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }


    /**
     * repository.publishSurvey runs first. onSuccessTask chains checkPublishResult only when that
     * first step succeeded, so a fault in either step reaches the continuation as isFaulted.
     */
    public void publishSurvey(Survey survey) {
        activity.showLoading();
        repository.publishSurvey(survey).onSuccessTask(t -> repository.checkPublishResult(survey)).continueWith(t -> {
            // On success, the QR dialog opens for the same survey object, and showQrCode may first
            // fetch a short URL for it. A failed result with code 104 shows the too-many-questions
            // message; other failure codes show nothing, though loading still hides.
            if (t.isFaulted()) {
                Timber.e(t.getError());
                Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (t.getResult().result.isSuccess()) {
                Toast.makeText(activity, "已发布", Toast.LENGTH_SHORT).show();
                showQrCode(survey);
            } else {
                if (t.getResult().result.code == 104) {
                    Toast.makeText(activity, activity.getString(R.string.too_many_questions), Toast.LENGTH_SHORT).show();
                }
            }
            activity.hideLoading();
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    public void showQrCode(Survey survey) {
        // A survey with no short URL first gets one from updateShareUrl. The returned survey is
        // saved locally and the dialog shows that copy. A survey that already has a short URL
        // opens the dialog immediately with no network call.
        if (TextUtils.isEmpty(survey.shortUrl)) {
            activity.showLoading();
            apiService.updateShareUrl(survey).bindLifecycle(activity).enqueue(new retrofit2.Callback<CloudFunctionResult<Survey>>() {
                @Override
                public void onResponse(Call<CloudFunctionResult<Survey>> call, Response<CloudFunctionResult<Survey>> response) {
                    activity.hideLoading();
                    if (AppUtils.isSuccessResponse(response)) {
                        Survey updatedSurvey = response.body().result.data;
                        repository.saveSurveyLocally(updatedSurvey);
                        QRCodeFragment.showQRCodeDialog(activity, updatedSurvey);
                    } else {
                        activity.showApiError();
                    }
                }

                @Override
                public void onFailure(Call<CloudFunctionResult<Survey>> call, Throwable t) {
                    activity.hideLoading();
                    activity.showApiError();
                }
            });
        } else {
            QRCodeFragment.showQRCodeDialog(activity, survey);
        }
    }

    /**
     * Uses the same short-URL step as showQrCode but ends in copyShortUrl instead of the dialog,
     * so the clipboard receives the URL from the server's updated copy.
     */
    public void shareSurvey(Survey survey) {
        if (TextUtils.isEmpty(survey.shortUrl)) {
            activity.showLoading();
            apiService.updateShareUrl(survey).bindLifecycle(activity).enqueue(new retrofit2.Callback<CloudFunctionResult<Survey>>() {
                @Override
                public void onResponse(Call<CloudFunctionResult<Survey>> call, Response<CloudFunctionResult<Survey>> response) {
                    activity.hideLoading();
                    if (AppUtils.isSuccessResponse(response)) {
                        Survey updatedSurvey = response.body().result.data;
                        repository.saveSurveyLocally(updatedSurvey);
                        copyShortUrl(updatedSurvey);
                    } else {
                        activity.showApiError();
                    }
                }

                @Override
                public void onFailure(Call<CloudFunctionResult<Survey>> call, Throwable t) {
                    activity.hideLoading();
                    activity.showApiError();
                }
            });
        } else {
            copyShortUrl(survey);
        }
    }

    private void copyShortUrl(Survey survey) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // The plain-text clip labelled Survey_Url replaces the current primary clip, and a toast
        // confirms the copy.
        ClipData clipData = ClipData.newPlainText("Survey_Url", survey.shortUrl);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }

    public void openPreview(Survey survey) {
        WebPreviewActivity.start(activity, survey);
    }

    /**
     * Builds Epoxy models from the outer surveys, filter and orientation. setFilter, the surveys
     * observer and toggleOrientation each call requestModelBuild, which runs buildModels again.
     */
    class SurveyListController extends EpoxyController {

        /**
         * Current search text. Null or empty means every survey is shown.
         */
        private String filter;

        public void setFilter(String filter) {
            this.filter = filter;
            requestModelBuild();
        }

        @Override
        protected void buildModels() {

            // The vertical branch needs a non-empty list, so an empty or unloaded list emits
            // neither rows nor footers here.
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL
                    && surveys != null && !surveys.isEmpty()) {
                for (Survey survey : surveys) {

                    // Case-insensitive substring match on the title. For example, filter "qa"
                    // keeps "QA Poll" and "FAQ" but drops "Quiz".
                    if (!TextUtils.isEmpty(filter)) {
                        if (!survey.title.toLowerCase().contains(filter.toLowerCase())) {
                            continue;
                        }
                    }

                    // Each row's Epoxy id is the survey's objectId, so ids must be unique within a
                    // build. addIf at the end of the chain keeps the row only when matchesTab
                    // accepts it, so the search filter and the selected tab both narrow the rows.
                    new MainSurveyModel().id(survey.objectId)
                            .setSurvey(survey)
                            .setNightMode(settings.isNightMode())
                            .setClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey survey) {
                                    // A tap opens the editor only for surveys still in the editing
                                    // state; other rows ignore it.
                                    if (survey.isEditing()) {
                                        EditingActivity.startEditing(activity, survey.objectId);
                                    }
                                }
                            })
                            .setMenuClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey survey) {
                                    // A new menu fragment is created for each tap, with the survey
                                    // passed as the "survey" parcelable argument. Storing it lets
                                    // status and delete results dismiss it later.
                                    menuFragment = new SurveyMenuFragment();
                                    Bundle args = new Bundle();
                                    args.putParcelable("survey", survey);
                                    menuFragment.setArguments(args);
                                    menuFragment.show(activity.getSupportFragmentManager(), "SurveyMenuFragment");
                                }
                            })
                            .setPublishClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {

                                    // Publishing needs an editing survey with at least one
                                    // question. Otherwise a hint toast shows and no dialog opens;
                                    // confirming the dialog calls publishSurvey.
                                    if (!s.isEditing() || survey.questionCount.intValue() <= 0) {
                                        Toast.makeText(activity, activity.getString(R.string.atleast_one_question), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    AlertDialog dialog = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                                            .setTitle("提示")
                                            .setMessage("是否要立即发布问卷?")
                                            .setPositiveButton("立即发布", (dialog1, which) -> {
                                                dialog1.dismiss();
                                                publishSurvey(s);
                                            })
                                            .setNegativeButton("取消", (dialog1, which) -> {
                                                dialog1.dismiss();
                                            })
                                            .create();

                                    dialog.show();
                                }
                            })
                            .setOnStaticsClickListener(new ViewClickListener<Survey>() {
                                @Override
                                public void handleClick(View view, Survey s) {
                                    // The statistics popup opens only for published surveys and is
                                    // anchored at the tapped view.
                                    if (!survey.hasPublished()) {
                                        return;
                                    }
                                    PopUtilsKt.showStatisticsMenu(activity, view, s);
                                }
                            })
                            .setOnShareClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {

                                    // Published surveys show the QR dialog, and editing surveys
                                    // with questions are offered a publish dialog first. Any other
                                    // case does nothing.
                                    if (survey.hasPublished()) {
                                        showQrCode(survey);
                                    } else if (s.isEditing() && survey.questionCount.intValue() > 0) {
                                        AlertDialog dialog = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                                                .setTitle("提示")
                                                .setMessage("请先发布问卷，完成后即可分享问卷链接")
                                                .setPositiveButton("立即发布", (dialog1, which) -> {
                                                    dialog1.dismiss();
                                                    publishSurvey(s);
                                                })
                                                .setNegativeButton("取消", (dialog1, which) -> {
                                                    dialog1.dismiss();
                                                })
                                                .create();

                                        dialog.show();
                                    }

                                }
                            })
                            .setOnEditClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    EditingActivity.startEditing(activity, survey.objectId);
                                }
                            })
                            .setOnSettingClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    AddSurveyActivity.startWithSurvey(activity, survey);
                                }
                            })
                            .setOnProClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey survey) {
                                    ProMenuFragment.showProMenuDialog(activity, survey);
                                }
                            })
                            .addIf(matchesTab(survey), listController);
                }

                // Two footer models with distinct ids. The first is captioned with surveys.size(),
                // which counts the full list and not the filtered or tab-limited rows; for
                // example, 3 surveys give "3 / 10".
                new BaseLoadingModelBuilder().id("emptyyy")
                        .setStatus(4)
                        .setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                        .setCustomTitle(String.format("%d / 10", surveys.size()))
                        .addTo(listController);

                new BaseLoadingModelBuilder().id("emptyyyyyy")
                        .setStatus(4)
                        .setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                        .setCustomTitle("")
                        .addTo(listController);
            }

            // Shown in either orientation once the list has loaded empty. A null list, meaning
            // still loading, shows nothing.
            if (surveys != null && surveys.isEmpty()) {
                new BaseDrawableModelBuilder().id("empty")
                        .setPadding(ViewUtils.dpToPx(activity, 24))
                        .setDrawableId(R.drawable.ic_undraw_good_team_m7uu)
                        .addTo(listController);
            }

            // The horizontal branch runs for any loaded list, even an empty one, so the add card
            // can appear next to the empty-state drawable.
            if (surveys != null && layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {

                // The add card is left out while filtering so that results contain only matching
                // surveys. Tapping it starts AddSurveyActivity with no survey.
                if (TextUtils.isEmpty(filter)) {
                    new AddSurveryModelFullModel()
                            .id("add model")
                            .clickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddSurveyActivity.startWithSurvey(activity, null);
                                }
                            })
                            .addTo(listController);
                }

                for (Survey survey : surveys) {

                    if (!TextUtils.isEmpty(filter)) {
                        if (!survey.title.toLowerCase().contains(filter.toLowerCase())) {
                            continue;
                        }
                    }

                    // Full-page cards wire actions differently from vertical rows. Statistics
                    // opens the overview screen directly, edit opens the question list, and
                    // publish runs without a confirmation dialog or a question-count check. Each
                    // card is also subject to matchesTab.
                    new SurveyFullModel()
                            .id(survey.objectId)
                            .setSurvey(survey)
                            .setNightMode(settings.isNightMode())
                            .setMenuClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey survey) {
                                    menuFragment = new SurveyMenuFragment();
                                    Bundle args = new Bundle();
                                    args.putParcelable("survey", survey);
                                    menuFragment.setArguments(args);
                                    menuFragment.show(activity.getSupportFragmentManager(), "SurveyMenuFragment");
                                }
                            })
                            .setOnStaticsClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    // Statistics and share act only for published surveys; taps on
                                    // other surveys do nothing.
                                    if (survey.hasPublished()) {
                                        StatisticsOverviewActivity.start(activity, survey.objectId);
                                    }
                                }
                            })
                            .setOnShareClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    if (survey.hasPublished()) {
                                        MainPresenter.this.showQrCode(survey);
                                    }
                                }
                            })
                            .setOnEditClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    QuestionListActivity.start(activity, survey);
                                }
                            })
                            .setOnSettingClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    AddSurveyActivity.startWithSurvey(activity, survey);
                                }
                            })
                            .setPublishClickListener(new ModelClickListener<Survey>() {
                                @Override
                                public void handleClick(Survey s) {
                                    // Only surveys in the editing state publish from this button.
                                    if (s.isEditing()) {
                                        MainPresenter.this.publishSurvey(s);
                                    }
                                }
                            })
                            .addIf(matchesTab(survey), listController);

                }
            }
        }
    }


    /**
     * The filter follows the checked radio button. The editing tab keeps isEditing surveys, the
     * running tab keeps isRunning ones, and any other id, including no selection, keeps all
     * surveys.
     */
    private boolean matchesTab(Survey survey) {

        int checkedBtnId = activity.rgMainTab.getCheckedRadioButtonId();
        switch (checkedBtnId) {
            case R.id.rbEditing:
                return survey.isEditing();
            case R.id.rbRunning:
                return survey.isRunning();
            default:
                return true;
        }
    }

    public void activatePublish(Survey survey) {
        // The survey is marked RUNNING locally before the repository check runs. Loading is hidden
        // in every outcome, including after changeStatus showed it.
        survey.status = SurveyStatus.RUNNING;
        repository.checkPublishResult(survey).continueWith(t -> {
            activity.hideLoading();
            if (t.isFaulted()) {
                Timber.e(t.getError());
                Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (t.getResult().result.isSuccess()) {
                // The QR dialog opens only when the returned data is non-null and running, and it
                // uses that returned copy rather than the local one.
                Survey s = t.getResult().result.data;
                if (s != null && s.isRunning()) {
                    Toast.makeText(activity, "已发布", Toast.LENGTH_SHORT).show();
                    showQrCode(s);
                }
            } else {
                // As in publishSurvey, code 104 shows the too-many-questions message, and other
                // failure codes stay silent.
                if (t.getResult().result.code == 104) {
                    Toast.makeText(activity, activity.getString(R.string.too_many_questions), Toast.LENGTH_SHORT).show();
                }
            }
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Flips between horizontal and vertical and saves the choice for the next onCreate. The add
     * button shows only in vertical mode, and the models are rebuilt because buildModels branches
     * on orientation.
     */
    void toggleOrientation() {
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            settings.setMainListOrientation(RecyclerView.VERTICAL);
            activity.mBtAddSurvey.setVisibility(View.VISIBLE);
        } else {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            settings.setMainListOrientation(RecyclerView.HORIZONTAL);
            activity.mBtAddSurvey.setVisibility(View.GONE);
        }
        listController.requestModelBuild();
    }


    /**
     * Deletion is sent as an update carrying deleteAt, not as a delete request.
     * DeleteSurveyCallback checks the reply and removes the local copy on success.
     */
    public void deleteSurvey(Survey survey) {
        activity.showLoading();

        Survey updateSurvey = Survey.getUpdateSurvey();
        // deleteAt holds the current time in epoch milliseconds.
        updateSurvey.deleteAt = System.currentTimeMillis();

        apiService.updateSurvey(survey.objectId, updateSurvey, null)
                .bindLifecycle(activity).enqueue(new DeleteSurveyCallback(this, survey));
    }

}
