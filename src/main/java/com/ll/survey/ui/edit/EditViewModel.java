/*
 * Activity-scoped ViewModel that holds shared editing state. It keeps LiveData for toast text, the
 * survey, loading and uploading flags, the selected and changed question, and hash snapshots, plus
 * imageFiles, the local image slots used by the header and footer editor. The survey and
 * question-list LiveData are supplied by callers through setters rather than created here.
 */
package com.ll.survey.ui.edit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import java.io.File;
import java.util.List;

public class EditViewModel extends ViewModel {

    public MutableLiveData<String> toastMessage = new MutableLiveData<>();

    /**
     * Fixed at three slots; the header and footer editor uses index 0 for the start screen and 1
     * for the end screen, and null means no local image has been picked.
     */
    public File[] imageFiles = new File[3];

    public MutableLiveData<Survey> surveyData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> uploading = new MutableLiveData<>();

    /**
     * Null until setSurveyLiveData is called; the question lists below are likewise null until
     * their setters run.
     */
    private MutableLiveData<Survey> surveyLiveData;

    private LiveData<List<Question>> questionList;

    private LiveData<List<Question>> previewQuestionList;

    private MutableLiveData<Question> selectedQuestion = new MutableLiveData<>();

    private MutableLiveData<Question> changedQuestion = new MutableLiveData<>();

    /**
     * Hashes of the question list and the survey as first loaded. Boxed, so null means no snapshot
     * is taken.
     */
    public Integer questionsHash;
    public Integer surveyHash;

    public void setSurveyLiveData(MutableLiveData<Survey> surveyLiveData) {
        this.surveyLiveData = surveyLiveData;
    }

    public void setQuestionList(LiveData<List<Question>> questionList) {
        this.questionList = questionList;
    }

    public LiveData<List<Question>> getPreviewQuestionList() {
        return previewQuestionList;
    }

    public LiveData<List<Question>> getQuestionList() {
        return questionList;
    }

    public MutableLiveData<Survey> getSurveyLiveData() {
        return surveyLiveData;
    }

    public void setPreviewQuestionList(LiveData<List<Question>> previewQuestionList) {
        this.previewQuestionList = previewQuestionList;
    }

    public MutableLiveData<Question> getSelectedQuestion() {
        return selectedQuestion;
    }

    /**
     * postValue can be called from any thread, but observers see the value later on the main
     * thread, and only the last of several quick posts.
     */
    public void setSelectedQuestion(Question question) {
        this.selectedQuestion.postValue(question);
    }

    /**
     * There is no setter; callers update this by calling setValue or postValue on the returned
     * object.
     */
    public MutableLiveData<Question> getChangedQuestion() {
        return changedQuestion;
    }
}
