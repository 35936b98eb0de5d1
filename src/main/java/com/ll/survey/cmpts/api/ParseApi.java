/*
 * Declares the backend's REST endpoints as Retrofit methods: object reads and writes under
 * classes/, user records under users, a batch endpoint, and server functions under functions/.
 * Methods returning LifecycleCall go through LifecycleCallAdapterFactory and deliver results on
 * the main thread, with optional lifecycle binding. Methods returning plain Call use whatever
 * adapter Retrofit falls back to. Conditions such as where, order, keys and include are passed as
 * ready-made strings. A null boxed or String query argument leaves that parameter out of the URL.
 */
package com.ll.survey.cmpts.api;

import com.ll.survey.cmpts.model.entity.AppUpdateInfo;
import com.ll.survey.cmpts.model.entity.CloudFuncParams;
import com.ll.survey.cmpts.model.entity.UploadFileRequest;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.DeleteResult;
import com.ll.survey.cmpts.model.entity.api.DeleteSubjectParam;
import com.ll.survey.cmpts.model.entity.api.DistrictResult;
import com.ll.survey.cmpts.model.entity.api.ExportRequest;
import com.ll.survey.cmpts.model.entity.api.ExportResult;
import com.ll.survey.cmpts.model.entity.api.FilterSubjectResult;
import com.ll.survey.cmpts.model.entity.api.GetQuestionStatsParam;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.cmpts.model.entity.api.LoginParam;
import com.ll.survey.cmpts.model.entity.api.OverviewData;
import com.ll.survey.cmpts.model.entity.api.PostResult;
import com.ll.survey.cmpts.model.entity.api.PublishQuestionsResult;
import com.ll.survey.cmpts.model.entity.api.PublishSurveyBody;
import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.api.StatisticsResult;
import com.ll.survey.cmpts.model.entity.api.UpdateUserParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Answer;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.user.FeedbackParam;
import com.ll.survey.cmpts.model.entity.user.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ParseApi {


  @PUT("classes/Question/{objId}")
  Call<PutResult> updateQuestion(@Path("objId") String objId, @Body Question question);

  /**
   * Besides the object id in the path, a where condition is sent as a query parameter alongside
   * the update body.
   */
  @PUT("classes/Survey/{objId}")
  LifecycleCall<PutResult> updateSurvey(@Path("objId") String objId, @Body Survey survey,
      @Query("where") String where);

  @PUT("users/{userId}")
  Call<PutResult> updateUserProfile(@Path("userId") String userId, @Body UpdateUserParam param);

  /**
   * Same endpoint as updateUserProfile; only the body type differs, so the serialized body decides
   * which user fields are written.
   */
  @PUT("users/{userId}")
  Call<PutResult> updateUser(@Path("userId") String userId, @Body LoginParam loginParam);

  @POST("functions/update_share_url")
  LifecycleCall<CloudFunctionResult<Survey>> updateShareUrl(@Body Survey survey);

  @POST("classes/Feedback")
  LifecycleCall<PostResult> postFeedback(@Body FeedbackParam param);

  /**
   * count is a primitive int and is therefore always sent, while limit, skip, order and keys drop
   * out when passed null.
   */
  @GET("classes/Subject")
  LifecycleCall<GetResult<Subject>> querySubjects(
      @Query("where") String where,
      @Query("count") int count,
      @Query("limit") Integer limit,
      @Query("skip") Integer skip,
      @Query("order") String order,
      @Query("keys") String fields);

  /**
   * include names the fields to expand in the returned answers.
   */
  @GET("classes/Answer")
  LifecycleCall<GetResult<Answer>> queryAnswers(
      @Query("where") String where,
      @Query("keys") String keys,
      @Query("count") int count,
      @Query("limit") Integer limit,
      @Query("skip") Integer skip,
      @Query("order") String order,
      @Query("include") String include
  );

  @DELETE("classes/Question/{objId}")
  Call<DeleteResult> deleteQuestion(@Path("objId") String objId);

  @POST("functions/publish_check")
  Call<CloudFunctionResult<Survey>> checkPublish(@Body CloudFuncParams<Survey> params);

  @POST("functions/delete_subject")
  Call<CloudFunctionResult<Survey>> deleteSubject(@Body Subject subject);

  /**
   * A null fetchWhenSave leaves the flag out of the request; the response body is decoded as a
   * Question.
   */
  @POST("classes/Question")
  Call<Question> saveQuestion(@Body Question question,
      @Query("fetchWhenSave") Boolean fetchWhenSave);

  @POST("users")
  Call<User> login(@Body LoginParam loginParam);

  @GET("users/me")
  Call<User> getCurrentUser();

  /**
   * The batch endpoint's reply is decoded as a list with one result entry per sub-request.
   */
  @POST("batch")
  Call<List<PublishQuestionsResult.SingleResult>> publishQuestions(@Body PublishSurveyBody body);

  @POST("classes/Survey")
  Call<Survey> saveSurvey(@Body Survey survey, @Query("fetchWhenSave") Boolean fetchWhenSave);

  @POST("functions/overview")
  LifecycleCall<CloudFunctionResult<OverviewData>> getOverview(@Body Survey survey);

  @GET("classes/Question")
  Call<GetResult<Question>> listQuestions(
      @Query("where") String where,
      @Query("order") String order);

  @GET("classes/Survey")
  Call<GetResult<Survey>> listSurveys(@Query("where") String where,
      @Query("order") String order);

  /**
   * The whole URL is given per call and resolved against the base URL, so an absolute URL sends
   * this request to another host.
   */
  @GET
  Call<DistrictResult> getDistrict(@Url String url);

  @POST("functions/statistics")
  LifecycleCall<StatisticsResult> getStatistics(@Body GetQuestionStatsParam param);

  @POST("functions/export_excel")
  Call<CloudFunctionResult<ExportResult>> exportExcel(@Body ExportRequest request);

  @POST("functions/get_text_answers_with_filter")
  LifecycleCall<CloudFunctionResult<GetResult<Answer>>> getTextAnswersWithFilter(@Body
      GetQuestionStatsParam param);

  /**
   * Returns update records filtered by where, with limit and order controlling how many come back
   * and in what sequence.
   */
  @GET("classes/Update")
  Call<GetResult<AppUpdateInfo>> getAppUpdates(@Query("where") String where,
      @Query("limit") Integer limit,
      @Query("order") String order);

  @POST("functions/filter_subject")
  LifecycleCall<CloudFunctionResult<FilterSubjectResult>> filterSubject(
      @Body QuerySubjectParam params);

  @POST("functions/upload_image")
  LifecycleCall<CloudFunctionResult<UploadFileResult>> uploadImage(@Body UploadFileRequest request);

  @POST("functions/delete_subject_all")
  LifecycleCall<CloudFunctionResult<Void>> deleteSubjectAll(@Body DeleteSubjectParam params);

  @POST("functions/check_app_signature")
  LifecycleCall<CloudFunctionResult<Void>> checkAppSignature(@Body CloudFuncParams<Void> params);

  @POST("functions/delete_account")
  LifecycleCall<CloudFunctionResult<Void>> deleteAccount();
}
