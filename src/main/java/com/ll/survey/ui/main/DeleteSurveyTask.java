/*
 * Deletes the callback's survey from the presenter's local SurveyDao on a bolts background thread,
 * returning null as Callable<Void> requires.
 */
package com.ll.survey.ui.main;

import java.util.concurrent.Callable;

class DeleteSurveyTask implements Callable<Void> {

    final DeleteSurveyCallback callback;

    DeleteSurveyTask(DeleteSurveyCallback callback) {
        this.callback = callback;
    }

    @Override
    public Void call() throws Exception {
        callback.presenter.localSurveyStore.deleteSurvey(callback.survey);
        return null;
    }
}
