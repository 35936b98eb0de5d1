/*
 * Task that filters the question adapter by its stored text when run; it reaches the adapter
 * through the presenter's fragment at run time, not when it is created.
 */
package com.ll.survey.ui.edit;

class ShowMessageRunnable implements Runnable {
    final QuestionListPresenter presenter;
    final String message;

    ShowMessageRunnable(QuestionListPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        presenter.fragment.questionAdapter.filterQuestions(message);
    }
}
