/*
 * Drives the editor's question list: it watches the activity-scoped EditViewModel, mirrors the
 * survey and its questions into the fragment, and turns list gestures into repository and API
 * work. onCreate must run once the fragment's view exists, because it reads the activity and the
 * view lifecycle owner, and the list actions rely on the survey, questions and viewModel fields it
 * fills. Database writes run in Bolts background tasks, and UI updates after background or network
 * work come back through Task.UI_THREAD_EXECUTOR. The group expand state is read from
 * AppPreferences at start and written back whenever the view model's uploading value flips it.
 */
package com.ll.survey.ui.edit;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import bolts.Task;

import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class QuestionListPresenter implements LifecycleCallbacks {

    @Inject
    SurveyRepository localRepository;

    @Inject
    ParseApi questionApi;

    @Inject
    AppPreferences preferenceStore;

    /**
     * Set by refreshSurvey and not reset in this class; once true it stops further empty lists
     * from starting another automatic fetch.
     */
    boolean refreshing;
    Survey survey;

    /**
     * Stays null until the first question list arrives; while it is null, survey updates attach
     * the list and message observers, and filter text is applied after a delay.
     */
    List<Question> questions = null; // List<Question> of current survey
    /**
     * Latest preview list from the view model; copyQuestion uses its size as the sort position of
     * a new copy, so it is 0 until a preview list arrives.
     */
    List<Question> cachedQuestions = Collections.emptyList(); // List<Question> cached question

    /**
     * Whether question groups are shown expanded; seeded from preferences in onCreate and changed
     * only by the uploading observer.
     */
    boolean enabled = false;

    EditViewModel viewModel;
    QuestionListFragment fragment;

    @Inject
    public QuestionListPresenter(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Turns on the spinner, asks the repository to fetch this survey's questions, and on the UI
     * thread turns the spinner off whether the task succeeded or failed, showing the shared API
     * error on failure. survey must already be set by the survey observer, and the task's result
     * is not read here.
     */
    void refreshSurvey() {
        refreshing = true;
        fragment.swipeRefreshLayout.setRefreshing(true);
        localRepository.fetchQuestions(survey.objectId, null)
                .continueWith(task -> {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    if (task.isFaulted()) {
                        ViewUtils.showApiError(fragment.getActivity());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Writes the whole current question list to the survey DAO on a background thread; nothing
     * waits for the write, and questions must be non-null.
     */
    void saveQuestions() {
        Task.callInBackground((Callable<Void>) () -> {
            localRepository.getSurveyDao().insertQuestions(questions);
            return null;
        });
    }

    @Override
    public void onCreate() {
        // Scoping the view model to the activity lets this fragment see the same survey and
        // question data as any other fragment that gets EditViewModel from that activity.
        viewModel = new ViewModelProvider(fragment.getActivity()).get(EditViewModel.class);
        viewModel.getSurveyLiveData().observe(fragment.getViewLifecycleOwner(), newSurvey -> {
            survey = newSurvey;
            fragment.showSurvey(survey);
            // The list and message observers are attached only while no list has arrived; after
            // questions is set, later survey values only update showSurvey.
            if (this.questions == null) {
                viewModel.getQuestionList().observe(fragment.getViewLifecycleOwner(), newQuestionList -> {
                    // A null list from the view model is handled as an empty one.
                    if (newQuestionList == null) {
                        newQuestionList = Collections.emptyList();
                    }
                    if (this.questions == null) {
                        questions = new ArrayList<>();
                    }
                    // With refreshing already set, a later empty list skips this fetch and reaches
                    // the hash check, where an empty current list (hash 1) equals it and nothing
                    // is redrawn.
                    if (!refreshing && newQuestionList.isEmpty()) {
                        // 如果没有同步过问卷, 则会自动同步一次
                        viewModel.questionsHash = null;
                        refreshSurvey();
                        return;
                    }
                    // List.hashCode combines element hashes in order, so a matching hash is taken
                    // as an unchanged list and the redraw is skipped.
                    if (questions.hashCode() == newQuestionList.hashCode()) {
                        return;
                    }
                    survey.questionCount = newQuestionList.size();
                    // Scrolls only when a non-empty list grew, so the first load does not jump;
                    // growing from 3 to 4 questions scrolls to adapter position 3. The zero-delay
                    // post runs after showQuestions below has handed the adapter the new list.
                    if (!questions.isEmpty() && newQuestionList.size() > questions.size()) {
                        fragment.mRvQuestion.postDelayed(() -> {
                            // questions is read when the runnable fires, by which time it holds
                            // the new list.
                            if (questions.isEmpty()) return;
                            fragment.mRvQuestion.smoothScrollToPosition(fragment.mRvQuestion.getAdapter().getItemCount() - 1);// 跳到最后
                        }, 0);
                    }
                    questions = newQuestionList;
                    // Renumbers sort ids 0 to n-1 in list order on the question objects received,
                    // e.g. three questions get 0, 1 and 2.
                    for (int i = 0; i < questions.size(); i++) {
                        questions.get(i).setSortId(i);
                    }
                    fragment.showQuestions(questions);
                });
                // An empty message redraws the full list; other text filters the adapter, delayed
                // 300 ms while no list has arrived so the adapter has rows to filter.
                viewModel.toastMessage.observe(fragment.getViewLifecycleOwner(), info -> {
                    if (TextUtils.isEmpty(info)) {
                        //if message is empty, hide changing state
                        fragment.showQuestions(questions);
                    } else {
                        if (questions == null) {
                            fragment.mRvQuestion.postDelayed(new ShowMessageRunnable(this, info), 300);
                        } else {
                            fragment.questionAdapter.filterQuestions(info);
                        }
                    }
                });
            }
        });
        // Keeps the latest preview list so copyQuestion can place a copy after its last entry.
        viewModel.getPreviewQuestionList().observe(fragment.getViewLifecycleOwner(), questionList -> cachedQuestions = questionList);
        enabled = preferenceStore.isLastQuestionListExpandState();
        viewModel.uploading.observe(fragment.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean expanded) {
                // Null or unchanged values are ignored, so the preference is written only when the
                // state really flips, e.g. stored true and true arriving does nothing.
                if (expanded == null || enabled == expanded) return;
                enabled = expanded;
                // The expand change is posted to the RecyclerView, so it applies after the view's
                // queued work.
                syncPublishedState();
                preferenceStore.setLastQuestionListExpandState(enabled);
            }
        });
        viewModel.getChangedQuestion().observe(fragment.getViewLifecycleOwner(), new Observer<Question>() {
			@Override
			public void onChanged(final Question question) {
				// The toast shows on the UI thread at once, before the background insert finishes;
				// a failed insert shows no message.
				if (question == null) return;
				Toast.makeText(fragment.getContext(), "修改已保存", Toast.LENGTH_SHORT).show();
				Task.callInBackground((Callable<Question>) () -> {
					//在这里保存改变
					localRepository.getSurveyDao().insertQuestion(question);
					return null;
				});
			}
		});
    }

    /**
     * Stores the question at this adapter position as the view model's selection before opening
     * JumpActionFragment; position must be inside questions.
     */
    void editQuestion(int position) {
        viewModel.setSelectedQuestion(questions.get(position));
        JumpActionFragment.show(fragment.getActivity());
    }

    /**
     * On a background thread, copies the question at position, gives it a new random UUID,
     * detaches it from the survey, sets localLike to 1 and sortId to the preview list size, then
     * inserts it. With five preview questions the copy gets sortId 5. The toast runs on the UI
     * thread even if the insert failed.
     */
    void copyQuestion(int position) {
        Task.callInBackground((Callable<Object>) () -> {
            Question question = questions.get(position).cloneLikeQuestion();
            question.localLike = 1;
            question.survey = null;
            question.setObjectId(UUID.randomUUID().toString());
            question.sortId = cachedQuestions.size();
            localRepository.getSurveyDao().insertQuestion(question);
            return null;
        }).continueWith(task -> {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.question_list_copy), Toast.LENGTH_SHORT).show();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Applies enabled to every group now and as the expandable manager's default for groups shown
     * later; posting waits until the RecyclerView handles its queued work.
     */
    void syncPublishedState() {
        fragment.mRvQuestion.post(() -> {
            fragment.setAllGroupsExpanded(enabled);
            fragment.expandableManager.setDefaultGroupsExpandedState(enabled);
        });
    }

    /**
     * Questions already online are deleted on the server first and removed locally only if the
     * call succeeds, with a loading view around the work; local-only questions are just deleted
     * from the DAO with no feedback.
     */
    void removeQuestion(int position) {
        Question question = questions.get(position);
        if (question.isQuestionOnline()) {
            fragment.showLoading();
            Task.callInBackground((Callable<Object>) () -> {
                // The request runs synchronously inside the background task, and isSuccessful
                // decides whether the local row is removed.
                boolean done = questionApi.deleteQuestion(question.objectId).execute().isSuccessful();
                if (done) {
                    localRepository.getSurveyDao().deleteQuestion(question);
                }
                return done;
            }).continueWith(task -> {
                // isFaulted is checked first so getResult is cast only when the task produced a
                // value; either an exception or an unsuccessful response shows the error, and
                // loading is hidden in every case.
                if (task.isFaulted() || !(boolean) task.getResult()) {
                    ViewUtils.showApiError(fragment.getActivity());
                }
                fragment.hideLoading();
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            // local question just remove
            Task.callInBackground((Callable<Object>) () -> {
                localRepository.getSurveyDao().deleteQuestion(question);
                return null;
            });
        }
    }

    /**
     * Nothing is released here; each observer was registered with the fragment's view lifecycle
     * owner and is removed when that owner is destroyed.
     */
    @Override
    public void onDestroy() {

    }
}
