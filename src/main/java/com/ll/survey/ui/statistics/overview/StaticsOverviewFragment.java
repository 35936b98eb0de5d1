/*
 * Fragment that loads one survey's overview statistics and shows them as an Epoxy grid of charts,
 * counters and a details button. loadData() fetches the data through ParseApi on a Bolts
 * background task, stores the survey in SurveyDao and hands the result to the activity-scoped
 * StaticsOverviewViewModel. It then, on the UI thread, updates the host activity's toolbar and
 * presenter and asks OverviewController to rebuild. The controller reads the fields the background
 * task filled (overviewData, survey, subjectCount), so data models appear only after a successful
 * load. Reloads come from view creation, pull-to-refresh, tapping the failure image and
 * SubjectHolder events on the EventBus.
 */
package com.ll.survey.ui.statistics.overview;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyItemSpacingDecorator;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.api.OverviewData;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.event.SubjectHolder;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.ui.base.BaseDrawableModelBuilder;
import com.ll.survey.ui.base.BaseFragment;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.chart.BarClickListener;
import com.ll.survey.ui.main.model.IconButtonModel;
import com.ll.survey.ui.statistics.StatisticsActivity;
import com.ll.survey.ui.statistics.model.OverviewChartModel;
import com.ll.survey.ui.statistics.model.OverviewDataModelImpl;
import com.ll.survey.ui.statistics.model.OverviewDeviceTypeChartModelImpl;
import com.ll.survey.ui.statistics.model.OverviewStatsBarChartModelImpl;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class StaticsOverviewFragment extends BaseFragment {
    /**
     * loadData() uses cloudApi, surveyStore and presenter, so these must be injected before
     * onViewCreated runs.
     */
    @Inject
    AppPreferences repository;
    @Inject
    ParseApi cloudApi;
    @Inject
    SurveyDao surveyStore;
    @Inject
    OverviewPresenter presenter;

    /**
     * Set by StaticsOverviewFragment_ViewBinding from the layout ids rvOverview and
     * swipeRefreshLayout.
     */
    RecyclerView rvOverview;
    SwipeRefreshLayout swipeRefreshLayout;

    OverviewController controller;
    private StaticsOverviewViewModel viewModel;

    /**
     * Written by the background load and read by buildModels() on the UI thread. survey and
     * subjectCount stay null until the first successful load.
     */
    String surveyId;
    Survey survey;
    private OverviewData overviewData;
    Integer subjectCount;

    /**
     * Reset at the start of every load and set when a load fails. While it is true, buildModels()
     * adds the tappable not-found image.
     */
    private boolean loadFailed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statics_overview;
    }

    public void loadData() {
        // The continuation clears the spinner on both success and failure.
        swipeRefreshLayout.setRefreshing(true);

        // The request is built from a bare Survey that carries only the id.
        final Survey query = new Survey();
        query.objectId = surveyId;

        loadFailed = false;
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Runs off the UI thread. A thrown call, a null body or a null result or data
                // throws here, and the task ends faulted, which the continuation handles.
                overviewData = cloudApi.getOverview(query)
                    .bindLifecycle(StaticsOverviewFragment.this)
                    .execute()
                    .body()
                    .result
                    .data;
                survey = overviewData.survey;
                // openCount defaults to 0 so buildModels() can compare and divide by it without
                // unboxing null.
                if (survey.openCount == null) {
                    survey.openCount = 0;
                }
                subjectCount = survey.subjectCount;
                surveyStore.insertSurvey(survey);

                // subjectCount is unboxed here, so a null count throws and the load counts as
                // failed. Only a positive count marks the presenter as loaded.
                if (subjectCount > 0) {
                    presenter.setLoaded(true);
                }

                viewModel.setOverviewData(overviewData);
                return null;
            }
        })
            .continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    // Runs on Task.UI_THREAD_EXECUTOR, so it may touch views, toasts and the
                    // activity. It runs after success and failure alike.
                    swipeRefreshLayout.setRefreshing(false);
                    // On failure, only a log and a toast follow. On success, the host must be a
                    // StatisticsOverviewActivity: it gets the survey title, and its
                    // presenter.survey is set, which its details button reads. The view model also
                    // receives the survey.
                    if (task.isFaulted()) {
                        loadFailed = true;
                        timber.log.Timber.e(task.getError());
                        Toast.makeText(getContext(), "拉取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        ((StatisticsOverviewActivity) getActivity()).toolbar.
                            setTitle(survey.title);
                        ((StatisticsOverviewActivity) getActivity()).presenter.survey = survey;
                        viewModel.setSurvey(survey);
                    }
                    // Rebuild in both cases, so a failure shows the retry image and a success
                    // shows the new data.
                    controller.requestModelBuild();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        // Returns null rather than the injected presenter; the presenter is only called directly,
        // through setLoaded.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a destroyed view stops receiving
        // SubjectHolder events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id comes from the host activity's intent extra "surveyId", which
        // StatisticsOverviewActivity.start puts there.
        surveyId = getActivity().getIntent().getStringExtra("surveyId");
        // Three columns. The controller's span lookup lets each model's span override decide its
        // width, and setSpanCount(3) keeps the controller's total in step with the layout manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        controller = new OverviewController();
        gridLayoutManager.setSpanSizeLookup(controller.getSpanSizeLookup());
        rvOverview.setLayoutManager(gridLayoutManager);
        rvOverview.addItemDecoration(new EpoxyItemSpacingDecorator(ViewUtils.dpToPx(getContext(), 4f)));
        controller.setSpanCount(3);
        rvOverview.setAdapter(controller.getAdapter());
        // This first build adds nothing, because survey is still null and loadFailed is false.
        controller.requestModelBuild();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Initial load. Later loads come from refresh, the retry image and SubjectHolder events.
        loadData();

        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and see the data set here.
        viewModel = new ViewModelProvider(getActivity()).get(StaticsOverviewViewModel.class);

        EventBus.getDefault().register(this);
    }

    /**
     * Any SubjectHolder event, delivered on the main thread, triggers a full reload. The event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeSubject(SubjectHolder holder) {
        loadData();
    }

    /**
     * Rebuilds the whole grid from the fragment's fields each time requestModelBuild() is called.
     */
    class OverviewController extends EpoxyController {
        @Override
        protected void buildModels() {
            // Retry image, added only while loadFailed is true; tapping it reloads. The lambda
            // given to idFromOption returns 3.
            new BaseDrawableModelBuilder()
                .idFromCharSequence("empty")
                .setPadding(ViewUtils.dpToPx(getContext(), 24f))
                .setDrawableId(R.drawable.ic_undraw_not_found_60pq)
                .setOnClickListener(view -> {
                    loadData();
                })
                .idFromOption((totalSpanCount, position, itemCount) -> 3)
                .addIf(loadFailed, this);
            // Stops before the data models until a load has succeeded; the background task sets
            // survey and subjectCount together.
            if (survey == null || subjectCount == null) return;

            new OverviewChartModel()
                .id("recent chart")
                .survey(survey)
                .nightMode(repository.isNightMode())
                .data(overviewData.recentCountList)
                .spanSizeOverride(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 3;
                    }
                })
                .addIf(overviewData != null, this);

            // Reads the seventh entry of recentCountList as today's count, so the list needs at
            // least seven entries.
            final int todaySubjectCount = overviewData.recentCountList.get(6).count;
            new OverviewDataModelImpl()
                .setIdText("subject count")
                .setTitle("已回收")
                .setData(subjectCount == null ? 0 : subjectCount)
                .setMoreInfo("今日新增: " + todaySubjectCount)
                .addTo(this);

            new OverviewDataModelImpl()
                .setIdText("open count")
                .setTitle("实时浏览量")
                .setData(survey.openCount)
                .addTo(this);

            // Integer percentage with truncation: 7 answers over 20 views gives 700 / 20 = 35.
            // Zero views shows 0 instead of dividing.
            new OverviewDataModelImpl()
                .setIdText("Collecting probability")
                .setTitle("回收几率\n(回收量/浏览量)")
                .setShowPercentLabel(true)
                .setData(survey.openCount == 0 ? 0 : subjectCount * 100 / survey.openCount)
                .addTo(this);

            // averageFinishTime is cast to int before formatting, which drops any fraction.
            new OverviewDataModelImpl()
                .setIdText("Average Finish Time")
                .setTitle("平均回答用时")
                .setShowPercentLabel(false)
                .setStringData(DateUtil.formatDuration((int)overviewData.averageFinishTime))
                .addTo(this);

            // The callback given to styleBuilder returns 2. The subtitle falls back to the no-data
            // text when answersUpdatedAt is null; otherwise it shows the relative update time.
            new IconButtonModel()
                .stableId("go detail")
                .title("查看统计详情")
                .styleBuilder(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 2;
                    }
                })
                .subTitle(survey.answersUpdatedAt == null
                    ? "暂无数据" : getString(R.string.mian_last_update_time, DateUtil.formatIsoRelative(
                    survey.answersUpdatedAt .getIso())))
                .clickListener(view -> {
                    StatisticsActivity.start(getActivity(), survey, null);
                })
                .addTo(this);

            // Three full-width bar charts follow, for region, city and browser stats. A bar click
            // only logs the clicked item's name.
            new OverviewStatsBarChartModelImpl()
                .setIdText("regionStats")
                .setStatsItems(overviewData.regionStats)
                .setTitle("省份")
                .setBarColor(getContext().getResources().getColor(R.color.colorRunning))
                .setOnBarClickListener(new BarClickListener() {
                    @Override
                    public void onBarClick(int index) {
                        Log.d("Overview", "click " + overviewData.regionStats.get(index).name);
                    }
                })
                .setSpanSizeCallback(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 3;
                    }
                })
                .addTo(this);

            new OverviewStatsBarChartModelImpl()
                .setIdText("cityStats")
                .setStatsItems(overviewData.cityStats)
                .setTitle("城市")
                .setBarColor(getContext().getResources().getColor(R.color.colorGreenBlue))
                .setOnBarClickListener(new BarClickListener() {
                    @Override
                    public void onBarClick(int index) {
                        Log.d("Overview", "click " + overviewData.cityStats.get(index).name);
                    }
                })
                .setSpanSizeCallback(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 3;
                    }
                })
                .addTo(this);

            new OverviewStatsBarChartModelImpl()
                .setIdText("browserStats")
                .setStatsItems(overviewData.browserStats)
                .setTitle("浏览器")
                .setType("browser")
                .setBarColor(Color.parseColor("#FC496D"))
                .setOnBarClickListener(new BarClickListener() {
                    @Override
                    public void onBarClick(int index) {
                        Log.d("Overview", "click " + overviewData.browserStats.get(index).name);
                    }
                })
                .setSpanSizeCallback(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 3;
                    }
                })
                .addTo(this);

            // Device-type chart, also spanning all three columns.
            new OverviewDeviceTypeChartModelImpl()
                .setIdText("device actionType chart")
                .setDeviceTypeCount(overviewData.deviceTypeCountList)
                .setSpanSizeCallback(new EpoxyModel.SpanSizeOverrideCallback() {
                    @Override
                    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
                        return 3;
                    }
                })
                .addTo(this);

        }
    }
}
