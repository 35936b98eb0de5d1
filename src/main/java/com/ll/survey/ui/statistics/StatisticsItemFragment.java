/*
 * Shows the statistics for one survey question in an Epoxy-driven RecyclerView and lets the user
 * download the files uploaded as answers. Choice and rating questions load per-option counts from
 * a statistics endpoint, cached through the presenter, and can also page in their free-text
 * "other" answers. Every other type pages in its answers twenty at a time, from a plain query or
 * from a filtered cloud function. The callbacks and the controller share the load-state fields,
 * the answer list and the counts, and each change is followed by requestModelBuild so the list is
 * rebuilt from them. Paging starts from the list itself: binding a loading row whose state is 0
 * sends the next request, and download listeners trigger rebuilds so rows can show progress.
 */
package com.ll.survey.ui.statistics;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyController;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.LifecycleCall;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.GetQuestionStatsParam;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.api.StatisticsResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Answer;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.ui.base.BaseDrawableModelBuilder;
import com.ll.survey.ui.base.BaseLazyLoadFragmentNoDagger;
import com.ll.survey.ui.base.BaseLoadingModel;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.statistics.model.AnswerCountSummary;
import com.ll.survey.ui.statistics.model.ChartViewModel;
import com.ll.survey.ui.statistics.model.StatisticsInputTextModel;
import com.ll.survey.ui.statistics.model.StatisticsOptionTitleModel_;
import com.ll.survey.ui.statistics.model.StatisticsQuestionTitleModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of a per-question statistics screen. It must be hosted by StatisticsActivity, whose
 * presenter supplies the APIs, the filter view model, the downloader and the stats cache. Create
 * it through newInstance so the "question" argument exists before onViewCreated runs.
 */
public class StatisticsItemFragment extends BaseLazyLoadFragmentNoDagger {
    @BindView(R.id.rv_statistics)
    RecyclerView rvStatistics;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the arguments in onViewCreated; nearly every method dereferences it, so nothing
     * may run before that point.
     */
    Question question;
    /**
     * Answers loaded so far, in server order. Its size is the skip offset for the next page, and
     * the file click handler maps adapter positions back into it.
     */
    List<Answer> answers = new ArrayList<>();
    /**
     * Server-reported total, used for the title count and for numbering rows downward from it.
     */
    int totalCount = 0;
    /**
     * Per-option counts for choice and rating questions; null means not loaded, which makes
     * loadData fetch from the network instead of the cache.
     */
    AnswerCountSummary stats;
    StatisticsController controller;
    private StatisticsPresenter presenter;
    /**
     * 总的内容加载状态: 0 加载中, 1 已加载, 2 无内容, 3 出错
     */
    int loadState = 0;
    /**
     * '其他'选项文本内容加载状态, 初始为 4, 点击后置 0 开始加载
     */
    int otherLoadState = 4;
    /**
     * 调用接口相关
     */
    LifecycleCall<GetResult<Answer>> answersCall;
    /**
     * Kept so a new page request can cancel the one in flight; a cancelled call fails with the
     * message "Canceled", which the callbacks ignore.
     */
    LifecycleCall<CloudFunctionResult<GetResult<Answer>>> statsCall;

    /**
     * 1 for choice or rate, 3 for file upload, 2 for everything else. It is sent as the "type"
     * filter of the answer query and is switched to 2 when a choice question pages in its "other"
     * texts.
     */
    private int answerType;
    /**
     * Per-question folder under the app's external Documents directory, created lazily in
     * buildModels; while it is null, isInExportDir rejects every file.
     */
    private File exportDir;
    List<LeanCloudFile> uploadFiles = new ArrayList<>();
    /**
     * Downloads still running in a batch; null until the first batch starts, shown in the title
     * row, and counted down by onFileDownloaded.
     */
    private Integer pendingDownloads;
    private boolean downloadProgressed;

    /**
     * Listener for a single file opened from a row: it opens the file when the download completes
     * and shows an error toast on cancel or failure.
     */
    private DownloadListener exportListener =
        new DownloadListener3() {
            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // Rebuilds only while resumed; each rebuild makes file rows re-read their
                // breakpoint progress.
                if (isResumed()) {
                    controller.requestModelBuild();
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                Toast.makeText(getContext(), getContext().getString(R.string.export_file_download_error), Toast.LENGTH_SHORT)
                     .show();
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                FileDownloadHelper.openFile(getContext(), task.getFile());
            }

            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                Toast.makeText(getContext(), getContext().getString(R.string.export_file_download_error), Toast.LENGTH_SHORT)
                     .show();
            }
        };

    /**
     * Shared by every task of a batch download; each terminal callback, successful or not, counts
     * one file as finished.
     */
    private DownloadListener downloadListener =
        new DownloadListener3() {
            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                if (isResumed()) {
                    controller.requestModelBuild();
                }
                downloadProgressed = true;
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                onFileDownloaded();
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                onFileDownloaded();
            }

            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                onFileDownloaded();
            }
        };

    /**
     * Counts one finished batch task. With three files pending, the third call takes the count
     * from 1 to 0, shows the completion toast and refreshes the title row. Does nothing when no
     * batch was ever started.
     */
    private void onFileDownloaded() {
        if (pendingDownloads != null) {
            pendingDownloads -= 1;
            if (pendingDownloads == 0) {
                Toast.makeText(getContext(), "全部文件下载完成", Toast.LENGTH_SHORT).show();
                if (isResumed()) {
                    controller.requestModelBuild();
                }
            }
        }
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_statistics_item, container, false);
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued model build so the controller does not build for a view that no longer
        // exists.
        controller.cancelPendingModelBuild();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        question = getArguments().getParcelable("question");
        // The cast ties this fragment to StatisticsActivity; the presenter is shared by all
        // question pages.
        presenter = ((StatisticsActivity) getActivity()).presenter;
        if (question.isTypeChoiceOrRate()) {
            answerType = 1;
        } else if (question.isTypeFileUpload()) {
            answerType = 3;
        } else {
            answerType = 2;
        }

        controller = new StatisticsController();
        rvStatistics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStatistics.setAdapter(controller.getAdapter());
        // Placeholder summary; for count questions, loadData(false) replaces it with the cached
        // summary, or with null when nothing is cached.
        stats = new AnswerCountSummary(null);
        swipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh resets both load states and drops the loaded data before
                    // rebuilding, so only the loading row shows while loadData(true) bypasses the
                    // cache. For text questions, that row bound in state 0 then requests the first
                    // page again.
                    loadState = 0;
                    otherLoadState = 4;
                    answers.clear();
                    stats = null;
                    controller.requestModelBuild();
                    loadData(true);
                }
            }
        );
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);
    }
    
    private void downloadAllFiles() {
        // Reuses the active filter when there is one, otherwise a filter on the whole survey;
        // setting all and calling build asks the cloud function for every matching answer instead
        // of one page.
        QuerySubjectParam queryParam = presenter.viewModel.getQueryParam();
        if (queryParam == null) {
            queryParam = new QuerySubjectParam(question.getSurvey().getObjectId());
        }
        queryParam.all = true;
        queryParam.build();
        presenter.activity.showLoading();
        presenter.cloudApi.getTextAnswersWithFilter(new GetQuestionStatsParam(question.objectId, queryParam))
                          .bindLifecycle(this)
                          .enqueue(new Callback<CloudFunctionResult<GetResult<Answer>>>() {
                              @Override
                              public void onFailure(
                                  Call<CloudFunctionResult<GetResult<Answer>>> call,
                                  Throwable t
                              ) {
                                  Toast.makeText(getContext(), R.string.base_api_error, Toast.LENGTH_SHORT).show();
                                  presenter.activity.hideLoading();
                              }

                              @Override
                              public void onResponse(
                                  Call<CloudFunctionResult<GetResult<Answer>>> call,
                                  Response<CloudFunctionResult<GetResult<Answer>>> response
                              ) {
                                  presenter.activity.hideLoading();
                                  CloudFunctionResult<GetResult<Answer>> result = response.body();
                                  if (result != null && result.isSuccess() && result.result.isSuccess()) {
                                      uploadFiles.clear();
                                      for (Answer answer : result.result.data.results) {
                                          LeanCloudFile file = answer.uploadFile;
                                          // A file joins the batch only if both its plain name and
                                          // its objectId-prefixed name resolve inside exportDir;
                                          // any name that leads outside that folder is skipped.
                                          if (file != null && isInExportDir(new File(exportDir, file.name))
                                              && isInExportDir(new File(exportDir, file.objectId + file.name))) {
                                              uploadFiles.add(file);
                                          }
                                      }
                                  }
                                  // Set before any download starts, so onFileDownloaded counts
                                  // down from the real batch size; with zero files no download
                                  // starts and the count stays at 0.
                                  pendingDownloads = uploadFiles.size();
                                  if (pendingDownloads > 0) {
                                      presenter.fileDownloader.downloadQuestionFiles(question, uploadFiles, downloadListener);
                                  }
                                  controller.requestModelBuild();
                              }
                          });
    }

    private void loadMoreAnswers() {
        if (statsCall != null) {
            statsCall.cancel();
        }
        // Continues the filtered list where it stopped: skip equals the answers already held,
        // newest first. The view model's filter object is changed in place.
        presenter.viewModel.getQueryParam().skip = answers.size();
        presenter.viewModel.getQueryParam().descending = true;
        statsCall = presenter.cloudApi.getTextAnswersWithFilter(new GetQuestionStatsParam(question.objectId, presenter.viewModel.getQueryParam()))
                                      .bindLifecycle(this);
        statsCall.enqueue(new Callback<CloudFunctionResult<GetResult<Answer>>>() {
            @Override
            public void onFailure(Call<CloudFunctionResult<GetResult<Answer>>> call, Throwable t) {
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }
                showLoadError();
            }

            @Override
            public void onResponse(
                Call<CloudFunctionResult<GetResult<Answer>>> call,
                Response<CloudFunctionResult<GetResult<Answer>>> response
            ) {
                // Stops the refresh spinner whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                CloudFunctionResult<GetResult<Answer>> result = response.body();
                // Failure can come from the transport (null body), the cloud function, or the
                // inner query result; each one shows the load error.
                if (result == null || !result.isSuccess() || !result.result.isSuccess()) {
                    showLoadError();
                } else {
                    appendAnswers(result.result.data);
                }
            }
        });
    }

    /**
     * Count questions already have their counts, so a failure here marks only the "other" answers
     * row; for other types the main loading row shows the error and its retry.
     */
    private void showLoadError() {
        swipeRefreshLayout.setRefreshing(false);
        if (question.isTypeChoice() || question.isTypeRate()) {
            otherLoadState = 3;
        } else {
            loadState = 3;
        }
        controller.requestModelBuild();
        Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载更多
     */
    void loadContent() {
        // A non-empty filter needs the cloud function that applies it; otherwise answers are read
        // with a direct query.
        if (presenter.viewModel.getQueryParam() != null && !presenter.viewModel.getQueryParam().isEmpty()) {
            loadMoreAnswers();
        } else {
            loadAnswers();
        }
    }

    /**
     * 根据答案类型, 加载需要统计的答案内容
     */
    void loadAnswers() {
        if (answersCall != null) {
            answersCall.cancel();
        }
        // The where clause selects this question's answers of the current answerType that have no
        // deletedSubjects field. The query skips the answers already held, sorts by newest update
        // and includes the file pointer only for uploads. The fixed 20 pairs with the short-page
        // check in appendAnswers.
        answersCall = presenter.cloudApi.queryAnswers(
            "{\"questionId\":\"" + question.objectId + "\",\"type\":" + answerType + ",\"deletedSubjects\":{\"$exists\":false}}",
            "content,uploadFile",
            1,
            20,
            answers.size(),
            "-updatedAt",
            answerType == 3 ? "uploadFile" : null
        ).bindLifecycle(this);
        answersCall.bindLifecycle(this).enqueue(new Callback<GetResult<Answer>>() {
            @Override
            public void onFailure(Call<GetResult<Answer>> call, Throwable t) {
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }
                timber.log.Timber.e(t);
                showLoadError();
            }

            @Override
            public void onResponse(
                Call<GetResult<Answer>> call,
                Response<GetResult<Answer>> response
            ) {
                swipeRefreshLayout.setRefreshing(false);
                // The body may be null on an error response; appendAnswers turns that into the
                // error state.
                appendAnswers(response.body());
            }
        });
    }
    
    public void openExportedFile() {
        Uri path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = FileProvider.getUriForFile(getContext(), "com.ll.survey.fileprovider", exportDir);
        } else {
            path = Uri.fromFile(exportDir);
        }
        // Opens the document picker at the export folder through EXTRA_INITIAL_URI, so the user
        // can browse the downloaded files.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setDataAndType(path, "*/*");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, path);

        startActivity(Intent.createChooser(intent, getContext().getString(R.string.export_open_file)));
    }

    /**
     * Stores the question under the key that onViewCreated reads; use this factory rather than the
     * constructor.
     */
    public static StatisticsItemFragment newInstance(Question question) {
        StatisticsItemFragment fragment = new StatisticsItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(boolean refresh) {
        // Shows the loading state at once. Choice and rating counts come from the presenter cache
        // unless refresh is set, and otherwise from the network. Other types fetch nothing here;
        // their loading row, bound in state 0, calls loadContent.
        loadState = 0;
        controller.requestModelBuild();
        if (question.isTypeChoice() || question.isTypeRate()) {
            if (!refresh) {
                stats = presenter.getModel(question);
            }
            if (stats != null) {
                loadState = 1;
                controller.requestModelBuild();
            } else {
                presenter.cloudApi.getStatistics(new GetQuestionStatsParam(question.objectId, presenter.viewModel.getQueryParam()))
                                  .bindLifecycle(this)
                                  .enqueue(new Callback<StatisticsResult>() {
                                      @Override
                                      public void onFailure(Call<StatisticsResult> call, Throwable t) {
                                          if ("Canceled".equals(t.getMessage())) {
                                              return;
                                          }
                                          swipeRefreshLayout.setRefreshing(false);
                                          loadState = 3;
                                          controller.requestModelBuild();
                                          Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                                      }

                                      @Override
                                      public void onResponse(
                                          Call<StatisticsResult> call, Response<StatisticsResult> response
                                      ) {
                                          swipeRefreshLayout.setRefreshing(false);
                                          final StatisticsResult statisticsResult = response.body();
                                          if (statisticsResult == null) {
                                              loadState = 3;
                                              controller.requestModelBuild();
                                              return;
                                          }
                                          // A total of 0 shows the empty image (state 2) instead
                                          // of the chart. The summary is cached in the presenter
                                          // so returning to this page can reuse it.
                                          stats = new AnswerCountSummary(statisticsResult.result.data);
                                          if (stats.total == 0) {
                                              loadState = 2;
                                          } else {
                                              loadState = 1;
                                          }
                                          controller.requestModelBuild();

                                          // put model
                                          presenter.putModel(question, stats);
                                      }
                                  });
            }
        }
    }

    /**
     * 加载其他内容后将新内容插入列表中
     */
    private void appendAnswers(GetResult<Answer> data) {
        // Skips answers already in the list, by Answer equality, so overlapping pages do not add
        // duplicate rows.
        if (data != null && data.results != null) {
            for (Answer answer : data.results) {
                if (answers.contains(answer)) {
                    continue;
                }
                answers.add(answer);
            }
            totalCount = data.count;
            if (!question.isTypeChoice() && !question.isTypeRate()) {
                // For questions without option counts, the presenter still receives a count-only
                // summary, which keeps its cache in step with the total.
                presenter.putModel(question, new AnswerCountSummary(data.count.intValue()));
            }
            // The list is complete when every counted answer is held or a page comes back shorter
            // than 20; a count of 45 ends after pages of 20, 20 and 5. Otherwise the states stay
            // as they were, and the loading row can ask for the next page when it is bound.
            if (answers.size() >= data.count ||
                data.results.size() < 20
            ) {
                loadState = 1;
                // Both states become 1; an empty list then marks the relevant state as empty (2).
                otherLoadState = loadState;
                if (answers.size() == 0) {
                    if (question.isTypeChoice() || question.isTypeRate()) {
                        otherLoadState = 2;
                    } else {
                        loadState = 2;
                    }
                }
            }
            controller.requestModelBuild();
        } else {
            // A null body or a null result list is an error, shown on the "other" row for count
            // questions and on the main row otherwise.
            if (question.isTypeChoice() || question.isTypeRate()) {
                otherLoadState = 3;
            } else {
                loadState = 3;
            }
            controller.requestModelBuild();
        }
    }

    /**
     * Opens a row's uploaded file from the export folder, downloading it first when it is missing.
     * The local name is the objectId followed by the file name, so two uploads with the same name
     * do not overwrite each other.
     */
    private void openUploadFile(LeanCloudFile file) {
        if (file == null || TextUtils.isEmpty(file.url)) {
            Toast.makeText(getContext(), "错误: 获取文件信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File fileToOpen = new File(exportDir, file.objectId + file.name);
        // Applies the same containment test as downloadAllFiles to both name forms.
        if (!isInExportDir(fileToOpen) || !isInExportDir(new File(exportDir, file.name))) {
            Toast.makeText(getContext(), "错误: 获取文件信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (fileToOpen.exists()) {
            FileDownloadHelper.openFile(getContext(), fileToOpen);
        } else {
            presenter.fileDownloader.downloadQuestionFile(question, file, exportListener);
        }
    }

    /**
     * True only when the canonical path lies below exportDir. Canonical paths resolve ".."
     * segments, and the appended separator stops a sibling such as "abc2" from passing for "abc".
     * An IOException counts as outside.
     */
    private boolean isInExportDir(File file) {
        if (exportDir == null) {
            return false;
        }
        try {
            String base = exportDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the Epoxy models from the fragment's fields on every requestModelBuild; apart from
     * the chosen chart type it holds no data of its own.
     */
    class StatisticsController extends EpoxyController {

        /**
         * 统计图表类型
         */
        int chartType = 1;

        @Override
        protected void buildModels() {
            // Needs a context, so it is set at the first build rather than in a field initialiser;
            // the path is Documents/surveyId/questionId.
            if (exportDir == null) {
                exportDir = new File(
                    getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    "/" + question.getSurvey().getObjectId() + "/" + question.getObjectId()
                );
            }
            // Only choice and rating questions have option counts; every other type is rendered as
            // a text or file list.
            if (question.isTypeChoice() || question.isTypeRate()) {
                buildTypeCount();
            } else {
                buildTypeText();
            }
        }

        void buildTypeCount() {
            new StatisticsQuestionTitleModel().id(question.objectId)
                                              .title(question.title)
                                              .count(stats == null ? 0 : stats.total)
                                              .countUnit("个答案")
                                              .addTo(this);
            // The empty picture shows for state 2. The loading row covers the other unfinished
            // states, and its retry resets to 0 and calls loadData(false), which uses cached stats
            // when there are any.
            new BaseDrawableModelBuilder().id("empty")
                                          .setPadding(ViewUtils.dpToPx(getContext(), 24.0F))
                                          .setDrawableId(R.drawable.ic_undraw_not_found_60pq)
                                          .addIf(loadState == 2, this);
            new BaseLoadingModelBuilder().setStatus(loadState)
                                         .id("loading-content")
                                         .setRetryListener(
                                             new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     loadState = 0;
                                                     loadData(false);
                                                 }
                                             }
                                         )
                                         .addIf(loadState != 1, this);
            // Option rows and the chart appear only when counts exist and the total is non-zero.
            if (stats != null && stats.values != null && !stats.values.isEmpty()) {
                if (stats.total != 0) {
                    new StatisticsOptionTitleModel_().id("header_").header(true).addTo(this);
                    if (question.isTypeChoice()) {
                        int optionIndex = 0;
                        List<String> labels = new ArrayList<>();
                        for (Option option : question.options) {
                            labels.add(option.title);
                            // values is indexed by option position, so it must hold one count per
                            // option in question order.
                            int count = stats.values.get(optionIndex);

                            // last is true on the final option through the pre-increment: with 4
                            // options, the fourth pass raises optionIndex to 4. Type 3 is rendered
                            // as multi-choice.
                            new StatisticsOptionTitleModel_()
                                .id(option.objectId)
                                .title(option.title)
                                .index(optionIndex)
                                .count(count)
                                .singleChoice(question.type != 3)
                                .last(++optionIndex == question.options.size())
                                .total(stats.total)
                                .imageUrl(question.extra.isImageChoice ? option.imageUrl : null)
                                .addTo(this);
                        }
                        // The chart type lives on the controller, so the user's choice survives
                        // rebuilds.
                        new ChartViewModel()
                            .id("chartView")
                            .stats(stats)
                            .nightMode(presenter.analytics.isNightMode())
                            .chartType(chartType)
                            .labels(labels)
                            .onChartTypeChanged(type -> {
                                chartType = type;
                            })
                            .addTo(this);
                        if (answers != null && !answers.isEmpty()) {
                            new StatisticsInputTextModel().id("header..other text").header(true).addTo(this);
                            for (int i = 0; i < answers.size(); i++) {
                                Answer ans = answers.get(i);
                                String content = ans.content;
                                // Time answers are stored as epoch-millisecond text and are
                                // formatted with the question's time selection type.
                                if (question.isTypeTime()) {
                                    content = DateUtil.formatDateTime(getContext(), Long.parseLong(content), question.extra.timeSelectType);
                                }
                                // Rows are numbered down from the total: with 45 answers, the
                                // first row is 45 and the third is 43.
                                new StatisticsInputTextModel().id(ans.objectId)
                                                               .content(content)
                                                               .last(i + 1 == answers.size())
                                                               .date(DateUtil.formatIsoShortDate(ans.createdAt))
                                                               .number(totalCount - i)
                                                               .addTo(this);
                            }
                        }
                        // Added only when the question offers an "other" option. It starts in
                        // state 4; retry sets it to 0 and rebuilds, and binding in state 0
                        // switches answerType to 2 and loads a page of "other" texts.
                        new BaseLoadingModelBuilder().id("other loading")
                                                     .setStatus(otherLoadState)
                                                     .setCustomTitle("加载其他项答案内容")
                                                     .setOnBindListener(new com.airbnb.epoxy.OnModelBoundListener<BaseLoadingModelBuilder, BaseLoadingModel.LoadingHolder>() {
                                                         @Override
                                                         public void onModelBound(
                                                             BaseLoadingModelBuilder model,
                                                             BaseLoadingModel.LoadingHolder object,
                                                             int position
                                                         ) {
                                                             if (otherLoadState == 0) {
                                                                 answerType = 2;
                                                                 loadContent();
                                                             }
                                                         }
                                                     })
                                                     .setRetryListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             otherLoadState = 0;
                                                             requestModelBuild();
                                                         }
                                                     })
                                                     .addIf(question.extra.includeOtherOption, this);
                    } else if (question.isTypeRate()) {
                        List<String> labels = new ArrayList<>();
                        // One row per rating value from 1 to ratingMaxNum; values index i holds
                        // the count for value i + 1.
                        for (int i = 0; i < question.extra.ratingMaxNum; i++) {
                            int count = stats.values.get(i);
                            labels.add(String.valueOf(i + 1));
                            new StatisticsOptionTitleModel_()
                                .id("rate" + i)
                                .title(String.valueOf(i + 1))
                                .count(count)
                                .index(i)
                                .total(stats.total)
                                .addTo(this);
                        }
                        new ChartViewModel().id("chartView")
                                            .stats(stats)
                                            .chartType(chartType)
                                            .nightMode(presenter.analytics.isNightMode())
                                            .labels(labels)
                                            .onChartTypeChanged(type -> {
                                                chartType = type;
                                            })
                                            .addTo(this);
                    }
                }
            }
        }

        void buildTypeText() {
            // Title for text and file questions; for uploads it also carries the batch counter and
            // the buttons for downloading all files and opening the export folder.
            new StatisticsQuestionTitleModel().id(question.objectId)
                                              .title(question.title)
                                              .count(totalCount)
                                              .countUnit(question.type == 9 ? "个文件" : "个答案")
                                              .fileUpload(question.isTypeFileUpload())
                                              .pendingCount(pendingDownloads)
                                              .onDownloadClick(v -> {
                                                  downloadAllFiles();
                                              })
                                              .onOpenClick(v -> {
                                                  openExportedFile();
                                              })
                                              .addTo(this);
            if (answers != null && !answers.isEmpty()) {
                new StatisticsInputTextModel().id("header")
                                              .header(true)
                                              .addTo(this);
                for (int i = 0; i < answers.size(); i++) {
                    Answer ans = answers.get(i);
                    String content;
                    File file = null;
                    boolean fileExist = false;
                    // Text answers show their content. Upload answers show the file name and look
                    // for a local copy named objectId plus name inside exportDir.
                    if (answerType == 2) {
                        content = ans.content;
                    } else {
                        content = ans.uploadFile == null ? "" : ans.uploadFile.name;
                        if (ans.isFileExist()) {
                            File candidate = new File(exportDir, ans.uploadFile.objectId + ans.uploadFile.name);
                            if (isInExportDir(candidate)) {
                                file = candidate;
                                fileExist = file.exists();
                            }
                        }
                    }
                    int downloadProgress = 0;
                    // For an upload that has a local path but is not yet on disk, okdownload's
                    // stored breakpoint gives partial progress: 512 of 2048 bytes gives 25.
                    if (file != null && !fileExist) {
                        // check for pending or failed download
                        com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info =
                            StatusUtil.getCurrentInfo(ans.uploadFile.url, exportDir.getPath(), ans.uploadFile.objectId + ans.uploadFile.name);

                        if (info != null && info.getTotalLength() > 0) {
                            downloadProgress = (int) (info.getTotalOffset() * 100L / info.getTotalLength());
                        }
                    }
                    new StatisticsInputTextModel().id(ans.objectId)
                                                  .content(content)
                                                  .last(i + 1 == answers.size())
                                                  .date(DateUtil.formatIsoShortDate(ans.createdAt))
                                                  .number(totalCount - i)
                                                  .fileItem(question.type == 9)
                                                  .progress(downloadProgress)
                                                  .fileExist(fileExist)
                                                  .contentClickListener((model, holder, clickedView, position) -> {
                                                  })
                                                  .fileClickListener((model, holder, clickedView, position) -> {
                                                      // Answer i sits at adapter position i + 2, after the
                                                      // title and header rows, so position 2 maps to the
                                                      // first answer.
                                                      openUploadFile(answers.get(position - 2).uploadFile);
                                                  })
                                                  .addTo(this);
                }
            }
            // The empty image for text questions, again tied to state 2.
            new BaseDrawableModelBuilder().id("empty")
                                          .setPadding(ViewUtils.dpToPx(getContext(), 24.0F))
                                          .setDrawableId(R.drawable.ic_undraw_not_found_60pq)
                                          .addIf(loadState == 2, this);
            // Always added at the end of the list. When it is bound in state 0 it requests the
            // next page; in the error state, retry resets it to 0 and rebuilds so that binding can
            // request the page again.
            new BaseLoadingModelBuilder().id("loading")
                                         .setStatus(loadState)
                                         .setOnBindListener(
                                             new com.airbnb.epoxy.OnModelBoundListener<BaseLoadingModelBuilder, BaseLoadingModel.LoadingHolder>() {
                                                 @Override
                                                 public void onModelBound(
                                                     BaseLoadingModelBuilder model,
                                                     BaseLoadingModel.LoadingHolder object,
                                                     int position
                                                 ) {
                                                     // This bind check is the paging trigger for text and
                                                     // file lists, since nothing else calls loadContent
                                                     // for them.
                                                     if (loadState == 0) {
                                                         loadContent();
                                                     }
                                                 }
                                             }
                                         )
                                         .setRetryListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    loadState = 0;
                                                    requestModelBuild();
                                                }
                                            }
                                         )
                                         .addTo(this);
        }
    }
}
