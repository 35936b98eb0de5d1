/*
 * Runs the statistics screen. onCreate reads the survey and optional filter from the activity's
 * intent and stores the repository's question LiveData in a StatisticsViewModel. When the data
 * arrives, only non-statement questions are copied into this class's questions list, which both
 * the activity's pager adapter and the drawer menu controller read. Per-question answer summaries
 * are stored through putModel and read back through getModel, in the view model's SparseArray
 * keyed by the object id's hash code. exportData asks the cloud API for an Excel export on a
 * background thread and hands the returned file to the downloader on the UI thread.
 */
package com.ll.survey.ui.statistics;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import bolts.Task;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.api.ExportRequest;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.statistics.model.AnswerCountSummary;
import com.ll.survey.ui.statistics.model.QuestionMenuModel;
import com.ll.survey.ui.statistics.model.StatisticsQuestionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class StatisticsPresenter implements LifecycleCallbacks {
    /**
     * These fields are filled after construction by PresenterDependencyInjector, so they are still
     * null inside the constructor.
     */
    @Inject
    ParseApi cloudApi;
    @Inject
    SurveyRepository repository;
    @Inject
    SurveyDao localStore;
    @Inject
    FileDownloadHelper fileDownloader;
    @Inject
    AppPreferences analytics;
    StatisticsActivity activity;
    StatisticsViewModel viewModel;
    Survey survey;

    /**
     * Starts as a mutable empty list so the pager adapter can call size before data arrives. On a
     * failed load it is replaced by Collections.emptyList().
     */
    List<Question> questions = new ArrayList<>();
    QuestionMenuListController menuController;

    @Inject
    public StatisticsPresenter(StatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * The key is String.hashCode of the object id, and a later put for the same question replaces
     * the earlier summary. This needs onCreate to have set viewModel and its map first.
     */
    public void putModel(Question question, AnswerCountSummary model) {
        viewModel.getModelMap().put(question.getObjectId().hashCode(), model);
    }

    @Override
    public void onCreate() {
        // The survey is read from the key set in StatisticsActivity.start and is used below
        // without a null check (survey.objectId).
        survey = activity.getIntent().getParcelableExtra("survey");
        activity.showLoading();
        menuController = new QuestionMenuListController();
        activity.rvQuestionMenu.setAdapter(menuController.getAdapter());
        // A ViewModelProvider scoped to the activity returns the same StatisticsViewModel across
        // configuration changes. onCreate still replaces its questions LiveData and summary map
        // each time, so cached summaries do not survive a recreation.
        viewModel = new ViewModelProvider(activity).get(StatisticsViewModel.class);
        viewModel.setQuestions(repository.loadQuestions(survey.objectId));
        viewModel.setModelMap(new SparseArray<>());
        // The observer follows the activity's lifecycle, so it fires only while the activity is at
        // least started. A null list is treated as a failed load.
        viewModel.getQuestions().observe(activity, questions -> {
            activity.hideLoading();
            if (questions == null) {
                this.questions = Collections.emptyList();
                Toast.makeText(activity, "拉取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The list is rebuilt in place so that the adapter and the menu controller keep
            // reading the same list object.
            this.questions.clear();
            // Statements carry no answers, so they get no statistics page
            for (Question question : questions) {
                if (question.isTypeStatement()) {
                    continue;
                }
                this.questions.add(question);
            }
            // If every question was a statement or none came back, nothing is refreshed and the
            // hint keeps its initial visibility.
            if (!this.questions.isEmpty()) {
                activity.pagerAdapter.notifyDataSetChanged();
                menuController.requestModelBuild();
                activity.tvIndexHint.setVisibility(View.VISIBLE);
                // The first hint passes 1 for the current page and, as its second value, the
                // display sort id of the last kept question.
                activity
                        .tvIndexHint
                        .setText(
                                activity.getString(
                                        R.string.statics_index_hint,
                                        1,
                                        this.questions.get(this.questions.size() - 1).getDisplaySortId()));
            }
        });
        // The filter is applied only if present and non-empty. Otherwise the view model keeps
        // whatever filter it already holds, which is null on a new view model, and exportData
        // sends that as the query param.
        QuerySubjectParam filter = activity.getIntent().getParcelableExtra("filter");
        if (filter != null && !filter.isEmpty()) {
            viewModel.setFilter(filter);
        }
    }

    /**
     * Returns null when no summary has been put for that question.
     */
    public AnswerCountSummary getModel(Question question) {
        return viewModel.getModelMap().get(question.getObjectId().hashCode());
    }

    // Asks the server for an Excel export and downloads the resulting file; like selects the download action
    void exportData(String surveyId, String type, int like, String fileName) {
        // The guard checks the current page's summary, not what is being exported. Even for an
        // all-subjects export, the current question needs a summary with a nonzero total, or the
        // "no subject" toast is shown and no request is made.
        if (questions == null || questions.isEmpty()
                || getModel(questions.get(activity.vpStatistics.getCurrentItem())) == null
                || getModel(questions.get(activity.vpStatistics.getCurrentItem())).total == 0) {
            Toast.makeText(activity, activity.getString(R.string.export_no_subject), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showLoading();
        // The request runs on a Bolts background thread, where execute blocks until the response
        // arrives. The continuation runs on Task.UI_THREAD_EXECUTOR, so the loader, toasts and
        // download start are all handled on the main thread.
        Task.callInBackground(() -> cloudApi
                .exportExcel(new ExportRequest(type, surveyId, viewModel.getQueryParam())).execute().body().result)
                .continueWith(task -> {
                    activity.hideLoading();
                    // Any exception from the request or from reading its body faults the task.
                    // isFaulted is checked first, so getResult is only read when the task did not
                    // fault.
                    if (task.isFaulted() || !task.getResult().isSuccess()) {
                        Timber.e(task.getError());

                        Bundle bundleAnalytics = new Bundle();
                        bundleAnalytics.putString(FirebaseAnalytics.Param.LEVEL, survey.title);
                        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, survey.objectId);
                        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, survey.title);
                        // The logged message is the exception text when there is one, otherwise
                        // the server's msg. It is cut to 100 characters, so a 250-character
                        // message logs only characters 0 to 99.
                        String msg = task.getError() != null ? task.getError().toString() : task.getResult().msg;
                        if (msg != null && msg.length() > 100) {
                            msg = msg.substring(0, 100);
                        }
                        bundleAnalytics.putString("content", msg);
                        FirebaseAnalytics.getInstance(activity.getApplicationContext())
                                .logEvent("export_failed", bundleAnalytics);

                        Toast.makeText(activity, activity.getString(R.string.export_file_error), Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    // The file name is the given prefix, then the server file's object id, then
                    // ".xlsx": prefix "abc" and id "f1" give "abcf1.xlsx". like is passed through
                    // as the download mode, 1 or 2 from the activity's menu.
                    fileDownloader.downloadFile(
                            task.getResult().data.file.url, fileName + task.getResult().data.file.objectId + ".xlsx", like);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Builds the drawer menu with one model per kept question. Each model is keyed by object id so
     * Epoxy can diff rebuilds, and the model at the pager's current index is marked selected.
     * requestModelBuild must be called after the list or the current page changes. Because models
     * match the list one to one, a click position equals the question's pager index.
     */
    class QuestionMenuListController extends EpoxyController {
        @Override
        protected void buildModels() {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                new StatisticsQuestionModel()
                        .id(question.objectId)
                        .setQuestion(question)
                        .setIndex(question.getDisplaySortId())
                        .setSelect(i == activity.vpStatistics.getCurrentItem())
                        .setClickListener(new OnModelClickListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder>() {
                            @Override
                            public void onClick(StatisticsQuestionModel model, QuestionMenuModel.QuestionMenuHolder holder, View view, int position) {
                                activity.drawerLayout.closeDrawer(Gravity.END);
                                if (activity.vpStatistics.getCurrentItem() == position) {
                                    return;
                                }
                                activity.vpStatistics.setCurrentItem(position, false);
                                menuController.requestModelBuild();
                            }
                        })
                        .addTo(this);
            }
        }
    }
}
