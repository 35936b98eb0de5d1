/*
 * Holds two LiveData question lists, one of all questions and one of liked questions, across
 * configuration changes. It does not create them, so each getter returns null until its setter has
 * been called.
 */
package com.ll.survey.ui.qlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ll.survey.cmpts.model.entity.questionnaire.Question;

import java.util.List;

public class QuestionListViewModel extends ViewModel {
    private LiveData<List<Question>> allQuestions;
    private LiveData<List<Question>> likeQuestions;

    public LiveData<List<Question>> getAllQuestions() {
        return allQuestions;
    }

    public LiveData<List<Question>> getLikeQuestions() {
        return likeQuestions;
    }

    public void setAllQuestions(LiveData<List<Question>> allQuestions) {
        this.allQuestions = allQuestions;
    }

    public void setLikeQuestions(LiveData<List<Question>> likeQuestions) {
        this.likeQuestions = likeQuestions;
    }
}
