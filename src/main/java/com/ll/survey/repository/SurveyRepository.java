/*
 * Moves surveys and their questions between the local SurveyDao and the remote ParseApi. Reads
 * hand back the DAO's LiveData at once, while background Bolts tasks fetch from the server and
 * write the results into the DAO. Publishing turns local question changes into PUT or POST
 * sub-requests sent in batches, and removes the local rows once every batch succeeds. Fetching
 * stamps serverHash so a later publish can skip unchanged questions. The session preferences are
 * field-injected after construction, so fetchSurveys and initDefaultQuestions depend on that
 * injection having run.
 */
package com.ll.survey.repository;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.CloudFuncParams;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.cmpts.model.entity.api.PublishQuestionsResult;
import com.ll.survey.cmpts.model.entity.api.PublishSurveyBody;
import com.ll.survey.cmpts.model.entity.api.QuerySurveysParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import bolts.Continuation;
import bolts.Task;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

@Singleton
public class SurveyRepository {

    private SurveyDao surveyDao;
    private ParseApi apiService;

    @Inject
    public SurveyRepository(SurveyDao surveyDao, ParseApi apiService) {
        this.surveyDao = surveyDao;
        this.apiService = apiService;
    }

    public SurveyDao getSurveyDao() {
        return surveyDao;
    }


    /**
     * Resolves to success without any network call when the survey has no local questions or none
     * changed. Otherwise it sends the requests and faults the task with an exception on any
     * unsuccessful response. The survey's local question rows are deleted only after the last
     * request succeeds.
     */
    public Task<PublishQuestionsResult> publishSurvey(final Survey survey) {
        return Task.callInBackground(() -> {

            PublishSurveyBody body = new PublishSurveyBody();
            List<Question> questions = getSurveyDao().getQuestionsBySurvey(survey.objectId);
            if (AppUtils.isListEmpty(questions)) {
                // 没有问题，不必发布问题
                return PublishQuestionsResult.forSuccess();
            }

            for (Question question : questions) {
                // Online questions are updated in place with PUT to their object URL; all others
                // are created with POST to the class URL.
                if (question.isQuestionOnline()) { // 该问题已上线，修改
                    String url = "/1.1/classes/Question/" + question.objectId;
                    // serverHash was set to hashCode() when the question was fetched, so equal
                    // values mean the question was not edited locally since then.
                    if (question.serverHash == question.hashCode()) { // 该问题未修改，忽略
                        continue;
                    }
                    // 修改问题，但是仅修改问题列表所需的内容

                    body.requests.add(new PublishSurveyBody.SingleRequest(question.getQuestionListUpdateQuestion(), url, "PUT"));
                } else { // 未上线问题，直接post
                    body.requests.add(new PublishSurveyBody.SingleRequest(question.clonePostQuestion(), "/1.1/classes/Question", "POST"));
                }
            }

            // 没有需要提交的内容，那么也不调用接口了。
            if (body.requests.size() == 0) {
                Timber.d("publish questions, nothing change.");
                return PublishQuestionsResult.forSuccess();
            }

            Timber.d("publish questions, change size  = " + body.requests.size());

            int changeSize = body.requests.size();
            // 50 is the request limit per call, used both here and as the chunk step in the loop
            // below.
            if (changeSize <= 50) {
                // 少于 50 直接post
                PublishQuestionsResult result = new PublishQuestionsResult();
                // execute() runs the request synchronously on the background thread that this task
                // occupies.
                result.results = apiService.publishQuestions(body).execute().body();
                if (result.isSuccess()) {
                    surveyDao.deleteQuestions(questions);
                    return result;
                }
                // Throwing faults the returned Task, so callers see the error instead of a result
                // object.
                throw new Exception("api error");
            } else {

                // 否则要分批进行。
                for (int i = 0; i < changeSize; i += 50) {
                    Timber.i("publish questions too many, post time = " + (i + 1));
                    PublishQuestionsResult result = new PublishQuestionsResult();

                    int end; // 终止

                    // The end is clamped so subList never runs past the list. Example: 120 changes
                    // give chunks [0,50), [50,100) and [100,120), and the last one ends at 120
                    // rather than 150.
                    int unclampedEnd = i + 50;
                    if (unclampedEnd > changeSize) {
                        end = changeSize;
                    } else {
                        end = unclampedEnd;
                    }

                    PublishSurveyBody chunkBody = new PublishSurveyBody(body.requests.subList(i, end));
                    result.results = apiService.publishQuestions(chunkBody).execute().body();

                    if (result.isSuccess()) {
                        // end equals changeSize only for the final chunk, so the local questions
                        // are removed only once, after the last call succeeds.
                        if (end == changeSize) {
                            surveyDao.deleteQuestions(questions);
                        }
                    } else {
                        throw new Exception("api error");
                    }
                }
            }

            // Reached only when every chunk has succeeded.
            return PublishQuestionsResult.forSuccess();
        });
    }

    /**
     * The returned task is dropped, so callers can neither wait for the insert nor see it fail.
     */
    public void saveSurveyLocally(Survey survey) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                surveyDao.insertSurvey(survey);
                return null;
            }
        });
    }

    /**
     * refresh 为 true 时先从服务器拉取问题，返回本地问题的 LiveData。
     */
    public LiveData<List<Question>> getQuestions(String surveyId, boolean refresh) {
        // The fetch passes no local list, so no local rows are deleted first; the LiveData is
        // returned immediately whether or not the fetch has finished.
        if (refresh) {
            fetchQuestions(surveyId, null);
        }
        return surveyDao.observeQuestionsBySurvey(surveyId);
    }



    public ParseApi getApiService() {
        return apiService;
    }

    /**
     * Assigned by the members injector after the constructor returns, so it is still null while
     * the constructor runs.
     */
    @Inject
    AppPreferences session;

    /**
     * A null or empty userId skips the network refresh and only returns the observed local list.
     */
    public LiveData<List<Survey>> getSurveys(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            fetchSurveys(userId);
        }
        return surveyDao.observeAllSurveys();
    }

    /**
     * Queries this user's surveys ordered by "-updatedAt", then marks overdue ones STOP in a
     * continuation before storing them.
     */
    public void fetchSurveys(String userId) {
        Task.callInBackground(new Callable<GetResult<Survey>>() {
            @Override
            public GetResult<Survey> call() throws Exception {
                return apiService.listSurveys(new Gson()
                        .toJson(new QuerySurveysParam(PointerUtils.userPointer(userId))), "-updatedAt")
                        .execute().body();
            }
        }).continueWith(new Continuation<GetResult<Survey>, Void>() {
            @Override
            public Void then(Task<GetResult<Survey>> task) throws Exception {
                // continueWith also runs when the task faults, so errors are logged here instead
                // of propagating; a null body is handled like a failure.
                if (!task.isFaulted() && task.getResult() != null) {
                    List<Survey> surveys = task.getResult().results;
                    for (int i = 0; i < surveys.size(); i++) {
                        Survey s = surveys.get(i);
                        // Overrides the status the server sent. For example, a finishAt one minute
                        // before now becomes STOP. Surveys with no finish time set keep their
                        // status.
                        if (s.hasSetFinishTime() && s.finishAt < System.currentTimeMillis()) {
                            // 已过截止时间，标记为已结束
                            s.status = SurveyStatus.STOP;
                        }
                    }
                    // The refresh time is recorded only on success, and before the insert.
                    session.setLastRefreshMainListTime(System.currentTimeMillis());
                    surveyDao.insertSurveys(surveys);
                } else {
                    Timber.e(task.getError());
                }
                return null;
            }
        });
    }

    /**
     * onSuccess skips the continuation when the request faults, and the returned task then carries
     * that error. When localQuestions is given, those rows are deleted only after a response
     * arrives, so a failed fetch leaves them in place.
     */
    public Task<Void> fetchQuestions(final String surveyId, @Nullable final List<Question> localQuestions) {
        return Task.callInBackground(new Callable<GetResult<Question>>() {
            @Override
            public GetResult<Question> call() throws Exception {
                // Filters questions by a pointer to the survey and orders them by sortId.
                return apiService.listQuestions(AppUpdateUtils.pointerJson("survey", PointerUtils.surveyPointer(surveyId)), "sortId").execute().body();
            }
        }).onSuccess(new Continuation<GetResult<Question>, Void>() {
            @Override
            public Void then(Task<GetResult<Question>> task) throws Exception {
                if (localQuestions != null) {
                    // 拉取到服务器上的问题后，先删除本地的问题
                    surveyDao.deleteQuestions(localQuestions);
                }
                List<Question> questions = task.getResult().results;
                for (Question q : questions) {
                    // 记录服务器版本的 hash，发布时用于判断问题是否被修改
                    q.serverHash = q.hashCode();
                }
                // 插入
                surveyDao.insertQuestions(questions);
                return null;

            }
        });
    }

    /**
     * Runs the publish-check cloud function synchronously in the background. It returns the raw
     * response, which may be null or unsuccessful, and stores the returned survey locally only
     * when the call succeeded and carried data.
     */
    public Task<CloudFunctionResult<Survey>> checkPublishResult(Survey survey) {
        return Task.callInBackground(() -> {
            Timber.d("check publish result");
            CloudFunctionResult<Survey> response =
                    apiService.checkPublish(new CloudFuncParams<>(survey)).execute().body();
            if (response != null && response.isSuccess()) {
                if (response.result.data != null) {
                    // 若返回了问卷，则保存到本地。
                    surveyDao.insertSurvey(response.result.data);
                }
            }
            return response;
        });
    }

    /**
     * 从服务器加载问卷的问题。
     */
    public LiveData<List<Question>> loadQuestions(String surveyId) {
        // Unlike the other reads, this bypasses the DAO. It enqueues the request and returns an
        // empty LiveData that later receives the server list, or null when the call fails or the
        // body is empty.
        MutableLiveData<List<Question>> data = new MutableLiveData<>();
        apiService.listQuestions(AppUpdateUtils.pointerJson("survey", PointerUtils.surveyPointer(surveyId)), "sortId")
                .enqueue(new Callback<GetResult<Question>>() {
                    @Override
                    public void onResponse(Call<GetResult<Question>> call, Response<GetResult<Question>> response) {
                        if (response.body() != null) {
                            data.setValue(response.body().results);
                        } else {
                            data.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetResult<Question>> call, Throwable t) {
                        // Observers get null both for a network failure and for a missing body, so
                        // they cannot tell the two apart.
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Seeds four built-in questions (sex, age, mail, phone) only once. The flag is set after the
     * background insert returns, so a failed insert leaves it unset and the seeding runs again on
     * the next call.
     */
    public void initDefaultQuestions() {
        if (session.isInitLocalLikeQuestions()) {
            // 已经插入过本地问题，则不再插入
            return;
        }
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<Question> likeQuestions = new ArrayList<>();
                likeQuestions.add(Question.getQuestionSex());
                likeQuestions.add(Question.getQuestionAge());
                likeQuestions.add(Question.getQuestionMail());
                likeQuestions.add(Question.getQuestionPhone());
                surveyDao.insertQuestions(likeQuestions);

                session.setInitLocalLikeQuestions(true);
                return null;
            }
        });
    }
}
