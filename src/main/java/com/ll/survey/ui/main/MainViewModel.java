/*
 * Holds the current user and survey list as LiveData references that are supplied through the
 * setters. The getters return whatever was last set, or null before any setter call.
 */
package com.ll.survey.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.user.User;

import java.util.List;

public class MainViewModel extends ViewModel {
    private LiveData<User> user;
    private LiveData<List<Survey>> surveys;

    public LiveData<User> getUser() {
        return user;
    }

    public LiveData<List<Survey>> getSurveys() {
        return surveys;
    }

    public void setUser(LiveData<User> user) {
        this.user = user;
    }

    public void setSurveys(LiveData<List<Survey>> surveys) {
        this.surveys = surveys;
    }
}
