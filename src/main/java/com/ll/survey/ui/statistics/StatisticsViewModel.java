/*
 * Holds the statistics screen's state that outlives an activity instance: the questions LiveData,
 * the per-question summary map keyed by hashed object id, and the export filter. All three start
 * null and change only through the setters, which StatisticsPresenter.onCreate calls. Until then
 * every getter returns null.
 */
package com.ll.survey.ui.statistics;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.ui.statistics.model.AnswerCountSummary;

import java.util.List;

public class StatisticsViewModel extends ViewModel {
  private LiveData<List<Question>> questions;
  private SparseArray<AnswerCountSummary> modelMap;
  private QuerySubjectParam filter;

  public void setQuestions(LiveData<List<Question>> questions) {
    this.questions = questions;
  }

  public LiveData<List<Question>> getQuestions() {
    return questions;
  }

  public SparseArray<AnswerCountSummary> getModelMap() {
    return modelMap;
  }

  public void setModelMap(SparseArray<AnswerCountSummary> modelMap) {
    this.modelMap = modelMap;
  }

  /**
   * Stays null unless onCreate found a non-empty filter; this value goes straight into the export
   * request.
   */
  public QuerySubjectParam getQueryParam() {
    return filter;
  }

  public void setFilter(QuerySubjectParam filter) {
    this.filter = filter;
  }
}
