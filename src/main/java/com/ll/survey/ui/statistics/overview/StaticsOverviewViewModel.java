/*
 * Activity-scoped holder for the overview screen's shared state. A posted query parameter and
 * filter result live in observable LiveData. A question list LiveData is supplied by the caller.
 * The latest OverviewData and Survey are kept as plain fields. The plain fields notify no one, so
 * readers must fetch them after the fragment's load has set them.
 */
package com.ll.survey.ui.statistics.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ll.survey.cmpts.model.entity.api.FilterSubjectResult;
import com.ll.survey.cmpts.model.entity.api.OverviewData;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import java.util.List;

public class StaticsOverviewViewModel extends ViewModel {
    private MutableLiveData<QuerySubjectParam> queryParamLiveData = new MutableLiveData<>();
    private MutableLiveData<FilterSubjectResult> filterResultLiveData = new MutableLiveData<>();
    private OverviewData overviewData;

    /**
     * postValue may be called from any thread; observers get the value on the main thread. Posts
     * made before delivery are merged, so only the last one arrives.
     */
    public void postQuery(QuerySubjectParam param) {
        queryParamLiveData.postValue(param);
    }

    public OverviewData getOverviewData() {
        return overviewData;
    }

    /**
     * Stays null until setQuestionsLiveData is called; the view model never creates it.
     */
    private LiveData<List<Question>> questionsLiveData;

    private Survey survey;

    public MutableLiveData<QuerySubjectParam> getQueryParamLiveData() {
        return queryParamLiveData;
    }

    public LiveData<List<Question>> getQuestionsLiveData() {
        return questionsLiveData;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setQuestionsLiveData(LiveData<List<Question>> questionsLiveData) {
        this.questionsLiveData = questionsLiveData;
    }

    public void setOverviewData(OverviewData overviewData) {
        this.overviewData = overviewData;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    public MutableLiveData<FilterSubjectResult> getFilterResultLiveData() {
        return filterResultLiveData;
    }

    public void postFilterResult(FilterSubjectResult filterResult) {
        filterResultLiveData.postValue(filterResult);
    }
}
