/*
 * Drives the question list screen of one survey: onCreate reads the survey from the launching
 * intent, subscribes to two view model lists (the survey's own questions, and the liked questions
 * offered in the type drawer), and attaches search and drawer callbacks to the activity. Database
 * and network work runs in Bolts background tasks, and each result is handled in a continuation on
 * the UI thread. The questions and allQuestions fields hold the latest emitted lists and every
 * action reads them, so onCreate must run before duplicate, save, finish or delete. A hash of the
 * list, taken once it reaches the original count, lets saveSurvey skip writing when nothing
 * changed.
 */
package com.ll.survey.ui.qlist;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import bolts.Continuation;
import bolts.Task;

import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.api.PublishQuestionsResult;
import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ViewUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Of the lifecycle callbacks, only onCreate does work; onDestroy is empty.
 */
public class QuestionListPresenter implements LifecycleCallbacks {

    QuestionListActivity activity;

    @Inject
    SurveyRepository dataService;
    @Inject
    ParseApi apiService;

    private QuestionTypeListController typeController;
    QuestionListViewModel viewModel;

    /**
     * The observers in onCreate replace both list references rather than adding to them, so each
     * starts as an immutable empty list.
     */
    Survey survey;
    List<Question> questions = Collections.emptyList();
    List<Question> allQuestions = Collections.emptyList();

    /**
     * updateButtons reads this flag: false hides the read-only button, and true hides the sort
     * button. onCreate sets it to false, and so does a successful finishSurvey.
     */
    boolean readOnly;

    // 是否已从服务器拉取过问题列表
    boolean remoteFetched;
    // 问题列表的哈希值，无修改时无需保存
    Integer savedHash;

    // 原始的问题数目
    int originalQuestionCount;

    /**
     * Only the activity comes through the constructor; dataService and apiService are injected
     * into the fields afterwards, so they are still null here.
     */
    @Inject
    public QuestionListPresenter(QuestionListActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores a clone of the question at position as a new local row instead of adding it to this
     * survey. The survey link is cleared, localLike is set to 1, and a random UUID replaces the
     * object id so the insert cannot overwrite the source. The toast appears after the background
     * insert even if that insert failed.
     */
    void duplicateQuestion(final int position) {

        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final Question question = questions.get(position).clone();
                question.localLike = 1;
                question.survey = null;
                question.setObjectId(UUID.randomUUID().toString());
                // The copy goes after the current liked questions; with three of them it gets
                // sortId 3.
                question.sortId = allQuestions.size();

                dataService.getSurveyDao().insertQuestion(question);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                Toast.makeText(activity, "已复制，可在添加新问题时使用", Toast.LENGTH_SHORT).show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onCreate() {
        // The survey extra is required, because the next line dereferences it. The original count
        // is kept so saveSurvey can tell whether questions were added or removed.
        survey = activity.getIntent().getParcelableExtra("survey");
        originalQuestionCount = survey.questionCount;

        viewModel = new ViewModelProvider(activity).get(QuestionListViewModel.class);
        viewModel.setLikeQuestions(dataService.getQuestions(survey.objectId, false));
        viewModel.setAllQuestions(dataService.getSurveyDao().observeLikedQuestions());

        viewModel.getLikeQuestions().observe(activity, new Observer<List<Question>>() {
            @Override
            public void onChanged(@Nullable List<Question> newQuestions) {
                if (newQuestions == null) {
                    newQuestions = Collections.emptyList();
                }

                // An empty local list for a published survey means its questions have not been
                // downloaded yet, so one fetch is started. Returning here skips rendering the
                // empty list, and remoteFetched prevents a second fetch if the list is still empty
                // afterwards.
                if (!remoteFetched && newQuestions.isEmpty() && survey.hasPublished()) {
                    fetchQuestions(true);
                    return;
                }

                // 新问题被添加时，直接打开到最后一页
                if (!questions.isEmpty() && newQuestions.size() > questions.size()) {
                    activity.mRvQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (questions.isEmpty()) {
                                return;
                            }
                            activity.mRvQuestion.smoothScrollToPosition(questions.size());
                        }
                    }, 0);
                }
                questions = newQuestions;

                // Sort ids are rewritten to match list order, so positions 0, 1, 2 get sortIds 0,
                // 1, 2, and later inserts using questions.size() land after them.
                for (int i = 0; i < questions.size(); i++) {
                    questions.get(i).setSortId(i);
                }

                activity.showQuestions(questions);
                if (questions.size() >= Integer.MAX_VALUE) {
                    activity.mBtAddQuestion.setVisibility(View.GONE);
                } else if (activity.mBtAddQuestion.getVisibility() == View.GONE) {
                    activity.mBtAddQuestion.setVisibility(View.VISIBLE);
                }

                // The baseline is taken once, on the first emission whose size equals the stored
                // count. For a published survey of 5 questions, the initial empty emission has
                // size 0, so the baseline waits for the downloaded 5.
                if (savedHash == null && questions.size() == originalQuestionCount) {
                    savedHash = questions.hashCode();
                }
            }
        });

        viewModel.getAllQuestions().observe(activity, new Observer<List<Question>>() {
            @Override
            public void onChanged(@Nullable List<Question> list) {
                if (list == null) {
                    list = Collections.emptyList();
                }

                allQuestions = list;
                typeController.setQuestions(survey, allQuestions);
            }
        });

        // An empty query restores the full list, while any other text goes to the activity's
        // search counter. Both methods return true to mark the event as handled.
        activity.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (TextUtils.isEmpty(query)) {
                    activity.showQuestions(questions);
                } else {
                    activity.updateSearchCount(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    activity.showQuestions(questions);
                } else {
                    activity.updateSearchCount(newText);
                }
                return true;
            }
        });

        activity.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            // Closing the search view always brings back the unfiltered list.
            @Override
            public void onSearchViewClosed() {
                activity.showQuestions(questions);
            }
        });

        readOnly = false;
        updateButtons();

        activity.mRvQuestionType.setLayoutManager(new LinearLayoutManager(activity));

        // Picking a type opens the add screen and passes the last question's display sort id, or 0
        // when the survey has no questions.
        typeController = new QuestionTypeListController(activity, questionType -> {
            AddQuestionActivity.startForNewQuestion(activity, survey, questionType,
                    questions.isEmpty() ? 0 : questions.get(questions.size() - 1).getDisplaySortId());
            activity.mDrawerLayout.closeDrawer(Gravity.END);
        }, new QuestionTypeListController.QuestionChoiceListener() {
            @Override
            public void onQuestionSelected(final Question question) {
                activity.mDrawerLayout.closeDrawer(Gravity.END);
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        question.sortId = questions.size();
                        question.setSurvey(PointerUtils.surveyPointer(survey.objectId));
                        dataService.getSurveyDao().insertQuestion(question);
                        return null;
                    }
                });
            }

            // Removes the given question from the local database in the background.
            @Override
            public void onQuestionCopied(final Question question) {
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dataService.getSurveyDao().deleteQuestion(question);
                        return null;
                    }
                });
            }
        });

        activity.mRvQuestionType.setAdapter(typeController.getAdapter());
        typeController.requestModelBuild();
    }

    /**
     * Downloads the survey's questions through the repository. The returned task carries no data,
     * so this method only handles the loading indicator and a failure toast. remoteFetched is set
     * first so the list observer does not start another fetch.
     */
    void fetchQuestions(final boolean showLoading) {
        remoteFetched = true;

        if (showLoading) {
            activity.showLoading();
        }

        dataService.fetchQuestions(survey.objectId, null).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (showLoading) {
                    activity.hideLoading();
                }

                if (task.isFaulted()) {
                    Toast.makeText(activity, "拉取问题列表失败，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * In edit mode the read-only button is hidden and the add button is shown. In read-only mode
     * only the sort button is hidden, and the other buttons keep their current visibility.
     */
    public void updateButtons() {
        if (!readOnly) {
            activity.mBtReadOnly.setVisibility(View.GONE);

            if (questions.size() < Integer.MAX_VALUE) {
                activity.mBtAddQuestion.setVisibility(View.VISIBLE);
            }
        } else {
            activity.ibSort.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Writes the survey and its questions locally. The new question count goes to the server only
     * if it differs from the original count, and a published survey is then republished. The
     * screen closes unless that publish step fails.
     */
    void saveSurvey() {
        // savedHash is an Integer, so comparing it with the int hashCode unboxes it; the null
        // check must come first to avoid a NullPointerException.
        if (savedHash != null && savedHash == questions.hashCode()) {
            Timber.d("ignore save");
            activity.finish();
            return;
        }

        activity.showLoading();

        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                survey.questionCount = questions.size();

                dataService.getSurveyDao().insertSurvey(survey);
                dataService.getSurveyDao().insertQuestions(questions);

                // For example, an original count of 5 and a current count of 6 sends 6, while an
                // unchanged count sends no request.
                if (originalQuestionCount != survey.questionCount) {
                    Survey putSurvey = Survey.getUpdateSurvey();
                    putSurvey.questionCount = survey.questionCount;

                    Response<PutResult> response = dataService.getApiService()
                            .updateSurvey(survey.objectId, putSurvey, null)
                            .execute();

                    PutResult result = response.body();
                    String newUpdatedAt = result.updatedAt;
                }

                return null;
            }
        }).onSuccessTask(new Continuation<Void, Task<PublishQuestionsResult>>() {
            @Override
            public Task<PublishQuestionsResult> then(Task<Void> task) throws Exception {
                if (survey.hasPublished()) {
                    return dataService.publishSurvey(survey);
                } else {
                    return Task.forResult(PublishQuestionsResult.forSuccess());
                }
            }
        }).continueWith(new Continuation<PublishQuestionsResult, Void>() {
            @Override
            public Void then(Task<PublishQuestionsResult> task) throws Exception {
                activity.hideLoading();

                // Only published surveys check the task outcome. An unpublished survey closes even
                // if the local save faulted, while a published one stays open and shows an error
                // toast.
                if (survey.hasPublished() && (task.isFaulted() || !task.getResult().isSuccess())) {
                    Toast.makeText(activity, activity.getText(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                } else {
                    activity.finish();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sets the remote status to RUNNING_EDITING with an update object. The local copy is stored
     * only when the server reply has an updatedAt; a missing body or timestamp yields false. On
     * success the screen returns to editable mode.
     */
    void finishSurvey() {
        activity.showLoading();

        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Survey putSurvey = Survey.getUpdateSurvey();
                putSurvey.status = SurveyStatus.RUNNING_EDITING;

                Response<PutResult> response = dataService.getApiService()
                        .updateSurvey(survey.objectId, putSurvey, null)
                        .execute();

                PutResult result = response.body();
                if (result == null || result.updatedAt == null) {
                    return false;
                }

                survey.status = SurveyStatus.RUNNING_EDITING;
                dataService.getSurveyDao().insertSurvey(survey);

                return true;
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                activity.hideLoading();

                if (!task.isFaulted() && task.getResult()) {
                    Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();

                    readOnly = false;
                    updateButtons();

                    activity.adapter.setEditable(true);
                } else {
                    Timber.e(task.getError());
                    Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Questions that are not online are only removed from the local database, with no loading
     * indicator. Online questions are deleted on the server first, and locally only when that call
     * succeeds, so a failed request leaves both copies in place.
     */
    void deleteQuestion(final int position) {
        final Question question = questions.get(position);
        if (!question.isQuestionOnline()) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dataService.getSurveyDao().deleteQuestion(question);
                    return null;
                }
            });

            return;
        }

        activity.showLoading();
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean success = apiService.deleteQuestion(question.objectId).execute().isSuccessful();
                if (success) {
                    dataService.getSurveyDao().deleteQuestion(question);
                }
                return success;
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // getResult is read only when the task is not faulted, because a faulted task has
                // no result.
                if (task.isFaulted() || !task.getResult()) {
                    ViewUtils.showApiError(activity);
                }
                activity.hideLoading();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
