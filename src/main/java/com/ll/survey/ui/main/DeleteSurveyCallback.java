/*
 * Handles the server reply to MainPresenter.deleteSurvey's deleteAt update. A reply carrying
 * updatedAt shows a success toast, removes the survey from the local store on a background thread
 * through DeleteSurveyTask, and closes the card menu. Any other reply, and any network failure,
 * shows an error toast instead.
 */
package com.ll.survey.ui.main;

import android.widget.Toast;

import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class DeleteSurveyCallback implements Callback<PutResult> {

    final MainPresenter presenter;
    final Survey survey;


    DeleteSurveyCallback(MainPresenter presenter, Survey survey) {
        this.presenter = presenter;
        this.survey = survey;
    }

    @Override
    public void onResponse(Call<PutResult> call, Response<PutResult> response) {
        PutResult result = response.body();
        // Success requires both a body and a non-null updatedAt, the same test changeStatus uses.
        // Loading hides and the menu is dismissed in either branch.
        if (result != null && result.updatedAt != null) {
            Toast.makeText(presenter.activity, "已删除", Toast.LENGTH_SHORT).show();
            bolts.Task.callInBackground(new DeleteSurveyTask(this));
        } else {
            Toast.makeText(presenter.activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        presenter.activity.hideLoading();

        presenter.menuFragment.dismiss();
    }

    @Override
    public void onFailure(Call<PutResult> call, Throwable t) {
        Timber.e("删除问卷失败" + t);
        // A transport failure hides loading but leaves the card menu open, unlike onResponse.
        Toast.makeText(presenter.activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
        presenter.activity.hideLoading();
    }
}
