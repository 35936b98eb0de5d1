/*
 * Declares Room queries over the survey and questions tables. The LiveData methods emit again
 * whenever Room sees those tables change. The list-returning and void methods run synchronously on
 * the calling thread. Every insert uses REPLACE, so a row with a matching key is overwritten by
 * the newer copy rather than causing a failure.
 */
package com.ll.survey.cmpts.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import java.util.List;

/**
 * Desc: survey 表 Data Access Object
 */
@Dao
public interface SurveyDao {
    @Query("SELECT * FROM survey order by createdAt DESC")
    LiveData<List<Survey>> observeAllSurveys();

    @Query("SELECT * FROM survey WHERE objectId = :id LIMIT 1")
    LiveData<Survey> observeSurveyByObjectId(String id);

    /**
     * Results are ordered by sortId ascending, unlike getQuestionsBySurvey, which returns rows in
     * no specified order.
     */
    @Query("SELECT * FROM questions where survey = :surveyId order by sortId")
    LiveData<List<Question>> observeQuestionsBySurvey(String surveyId);

    @Query("SELECT * FROM questions where survey = :surveyId")
    List<Question> getQuestionsBySurvey(String surveyId);

    /**
     * Selects only rows with localLike = 1, highest sortId first.
     */
    @Query("SELECT * FROM questions where localLike = 1 order by sortId DESC")
    LiveData<List<Question>> observeLikedQuestions();

    /**
     * Rows whose localLike is 1 are kept, and so are rows where it is NULL, because NULL = 0 is
     * not true in SQL.
     */
    @Query("DELETE FROM questions where localLike = 0")
    void deleteUnlikedQuestions();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSurveys(List<Survey> surveys);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSurvey(Survey survey);

    @Delete
    void deleteSurvey(Survey survey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuestions(List<Question> params);

    @Delete
    void deleteQuestions(List<Question> params);

    @Delete
    void deleteQuestion(Question params);

    @Query("DELETE FROM survey")
    void deleteAllSurveys();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuestion(Question params);
}
