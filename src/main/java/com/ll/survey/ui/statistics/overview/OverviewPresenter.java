/*
 * Drives the statistics overview screen. onCreate reads the survey id from the launching intent,
 * sets up a two-page pager with tab titles and a sort toggle, and starts loading questions and
 * answers through the repository and a ViewModel. The pages call back into it to delete an answer
 * sheet, to open a question's attachment from a local cache or by downloading it, and to export
 * the survey to a spreadsheet. Network work runs on Bolts background tasks, and each result is
 * handled on the UI thread executor, where the loading indicator is hidden and toasts or events
 * are sent. runExport proceeds only when survey is non-null and setLoaded(true) has been called.
 */
package com.ll.survey.ui.statistics.overview;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import bolts.Continuation;
import bolts.Task;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.api.ExportRequest;
import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.event.SubjectHolder;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;

@OverviewScoped
public class OverviewPresenter implements LifecycleCallbacks {
    /**
     * These fields are filled by OverviewPresenter_MembersInjector after construction, so they are
     * null inside the constructor and usable only from onCreate onward.
     */
    @Inject
    ParseApi cloudApi;
    @Inject
    SurveyDao dataStore;
    @Inject
    SurveyRepository subjectRepository;
    @Inject
    AppPreferences surveyRepository;
    @Inject
    FileDownloadHelper fileUtils;

    /**
     * The owning screen. Its views vpContent, tabLayout and tvSort are used directly, so they must
     * exist before onCreate runs.
     */
    StatisticsOverviewActivity activity;
    StaticsOverviewViewModel viewModel;
    /**
     * Read from the intent extra "surveyId" in onCreate. It is null if the extra is missing, and
     * it is then passed unchanged to the repository and the query.
     */
    String surveyId;
    /**
     * Export is refused while this is null, and runExport also reads objectId and title from it.
     */
    Survey survey;
    /**
     * Page order matters: index 0 is the statistics fragment and index 1 is the answer list. The
     * page listener and the sort click both rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the latest list delivered by the observer registered in onCreate, and stays null until
     * the first emission.
     */
    List<Question> questions;
    /**
     * Set only through setLoaded; runExport refuses to export until it is true.
     */
    boolean loaded;

    @Inject
    public OverviewPresenter(StatisticsOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        surveyId = activity.getIntent().getStringExtra("surveyId");
        // Clearing first keeps the list at exactly two entries if onCreate runs again on the same
        // presenter.
        fragments.clear();
        fragments.add(new StaticsOverviewFragment());
        fragments.add(new SubjectListFragment());
        FragmentsAdapter adapter = new FragmentsAdapter(activity.getSupportFragmentManager());
        activity.vpContent.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt below returns real
        // tabs only after this call.
        activity.tabLayout.setupWithViewPager(activity.vpContent);

        activity.tabLayout.getTabAt(0).setText("统计总览");
        activity.tabLayout.getTabAt(1).setText("答卷列表");
        activity.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The sort button is shown only for the answer list on page 1; every other page
                // hides it.
                if (position == 1) {
                    activity.tvSort.setVisibility(View.VISIBLE);
                } else {
                    activity.tvSort.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        activity.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the fragment manager's list holds the answer list at index 1, matching
                // the adapter order; a different order would make this cast fail.
                SubjectListFragment fragment = (SubjectListFragment) activity.getSupportFragmentManager().getFragments().get(1);
                fragment.toggleDescending();
                // The label is refreshed from the fragment's new state after toggling, showing
                // "newest" when descending and "earliest" otherwise.
                activity.tvSort.setText(fragment.isDescending() ?
                    activity.getString(R.string.subject_list_sort_newest) : activity.getString(R.string.subject_list_sort_earliest));
            }
        });
        // Observed with the activity as lifecycle owner, so updates stop when the screen is
        // destroyed. Each emission replaces the questions field.
        subjectRepository.getQuestions(surveyId, true).observe(activity, new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> questions) {
                OverviewPresenter.this.questions = questions;
            }
        });
        // Scoped to the activity, so a fragment that requests this ViewModel from the same
        // activity gets this instance and sees the query posted below.
        viewModel = new ViewModelProvider(activity).get(StaticsOverviewViewModel.class);
        viewModel.postQuery(new QuerySubjectParam(surveyId));
        // The ViewModel receives its own question LiveData, requested with false, which is
        // separate from the one observed above with true.
        viewModel.setQuestionsLiveData(subjectRepository.getQuestions(surveyId,false));
    }

    /**
     * Shows the loading indicator, deletes the answer sheet on a background thread, then reports
     * the outcome on the UI thread.
     */
    public void deleteSubject(Subject subject) {
        activity.showLoading();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A null data field in the response is treated as failure by throwing. Bolts turns
                // that, or any other exception such as one from a null body, into a faulted task.
                if (cloudApi.deleteSubject(subject).execute().body().result.data == null) {
                    throw new Exception("delete failed");
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // Runs on the UI thread, so the loading indicator is hidden whether or not the
                // delete succeeded.
                activity.hideLoading();
                if (task.isFaulted()) {
                    Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // On success, the deleted subject is wrapped in a SubjectHolder and posted on
                    // the default EventBus for its subscribers.
                    EventBus.getDefault().post(new SubjectHolder(subject));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public void openAttachment(Question question, LeanCloudFile file) {
        // A missing file record or an empty url stops here with a toast, before any path is built.
        if (file == null || TextUtils.isEmpty(file.url)) {
            Toast.makeText(activity, "错误: 获取文件信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cache path is the external Documents folder, then the survey id, then the question
        // id, then the file objectId joined to its name. For example, survey a1, question q2 and
        // file o3 named r.pdf give a1/q2/o3r.pdf.
        File parentFolder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "/" + question.getSurvey().getObjectId() + "/" + question.getObjectId());
        File localFile = new File(parentFolder, file.objectId + file.name);
        // Open the cached copy if it was downloaded before
        if (localFile.exists()) {
            FileDownloadHelper.openFile(activity, localFile);
        } else {
            //download
            fileUtils.downloadQuestionFile(question, file, downloadListener);
        }
    }

    /**
     * Only writes the flag that runExport checks, storing the parameter value as given.
     */
    public void setLoaded(boolean loading) {
        this.loaded = loading;
    }

    /**
     * Opens the downloaded file on completion and shows the same error toast on cancel or error;
     * the other callbacks do nothing.
     */
    private DownloadListener downloadListener = new DownloadListener3() {

        @Override
        protected void started(@NonNull DownloadTask task) {

        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
            FileDownloadHelper.openFile(activity, task.getFile());
        }

        @Override
        protected void warn(@NonNull DownloadTask task) {

        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {
            Toast.makeText(activity, activity.getString(R.string.export_file_download_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception realCause) {
            Toast.makeText(activity, activity.getString(R.string.export_file_download_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }
    };

    /**
     * Serves pages straight from the fragments list, so the pager shows as many pages as the list
     * holds, which is two after onCreate.
     */
    private class FragmentsAdapter extends FragmentPagerAdapter {
        public FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Builds the request from the current survey id. With no survey the request stays null, and
     * runExport rejects the call before using it.
     */
    void exportSurvey(String reportStyle, int delay) {
        ExportRequest request = survey != null ? new ExportRequest(reportStyle, survey.objectId) : null;
        runExport(reportStyle, delay, request);
    }

    /**
     * Shows loading and calls the export endpoint in the background. On the UI thread it then
     * either downloads the produced spreadsheet or logs and reports the failure.
     */
    void runExport(String reportStyle, int delay, ExportRequest request) {
        if (survey == null || !loaded) {
            Toast.makeText(activity, "暂无数据可以导出", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showLoading();
        Task.callInBackground(() -> cloudApi.exportExcel(request).execute().body().result)
            .continueWith(task -> {
                activity.hideLoading();
                if (!task.isFaulted() && task.getResult().isSuccess()) {
                    // Code 105 still counts as success here: the too-many-requests toast is shown
                    // and the download below still goes ahead.
                    if (task.getResult().code == 105) {
                        Toast.makeText(activity, activity.getString(R.string.export_too_many_request), Toast.LENGTH_SHORT).show();
                    }
                    // Every style downloads to the same name, the survey objectId followed by the
                    // file objectId and .xlsx; for example, s1 and f9 give s1f9.xlsx. delay is
                    // passed through to the downloader.
                    if (reportStyle.equals("all_subjects")) {
                        fileUtils.downloadFile(task.getResult().data.file.url, survey.objectId + task.getResult().data.file.objectId + ".xlsx",
                            delay);
                    } else if (reportStyle.equals("subjects_with_filter")) {
                        fileUtils.downloadFile(task.getResult().data.file.url, survey.objectId
                            + task.getResult().data.file.objectId + ".xlsx", delay);
                    } else {
                        fileUtils.downloadFile(task.getResult().data.file.url, survey.objectId + task.getResult().data.file.objectId + ".xlsx",
                            delay);
                    }
                } else {
                    // This failure path covers both a faulted task and a result whose isSuccess is
                    // false.
                    Timber.e(task.getError());
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, survey.objectId);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, survey.title);
                    // The exception text is preferred; the server message is used when the task
                    // did not fault.
                    String content = null;
                    if (task.getError() != null) {
                        content = task.getError().toString();
                    } else {
                        content = task.getResult().msg;
                    }
                    // Clipped to the first 100 characters before logging, so a 150-character
                    // message keeps only characters 0 to 99.
                    if (content != null && content.length() > 100) {
                        content = content.substring(0, 100);
                    }
                    bundle.putString("content", content);
                    // Logged as an export_failed analytics event, carrying the survey id and
                    // title, before the user sees the toast.
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("export_failed", bundle);
                    Toast.makeText(activity, "导出失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroy() {

    }
}
