/*
 * Bottom sheet that shows one submitted answer sheet (a Subject): a header with its number or a
 * fixed title, submit time and region and city, then one row per non-statement question showing
 * the answers. Callers must hand in the questions, the subject and the presenter through the
 * setters before the view is created, or the sheet dismisses itself. onViewCreated builds the
 * Epoxy controller, fills the header and starts loadAnswers(); the network callback stores the
 * answers and sets loadState, and each requestModelBuild() re-runs buildModels() over the shared
 * questions, answers and loadState fields. The delete button asks for confirmation and then hands
 * the subject to the presenter.
 */
package com.ll.survey.ui.statistics.overview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.LifecycleCall;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Answer;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.statistics.model.QuestionSubjectDetailModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectDetailFragment extends BottomSheetDialogFragment {
    Unbinder unbinder;
    ImageButton ibDelete;
    RecyclerView rvSubjectDetail;
    TextView tvSubjectSubmitTime;
    TextView tvInfo;
    private Subject subject;
    private int subjectNumber;
    private List<Question> questions = new ArrayList<>();
    private List<Answer> answers = new ArrayList<>();

    /**
     * Filled by injection or by setSubjectRepository(); the fragment reaches the answers API, the
     * delete call, the attachment opener and the night-mode flag through it.
     */
    @Inject
    OverviewPresenter subjectRepository;
    SubjectDetailController controller;
    /**
     * Kept so each request made by loadAnswers() (including retries) replaces the previous
     * reference.
     */
    LifecycleCall<GetResult<Answer>> answersCall;

    // 加载状态：0 加载中，1 加载成功，3 加载失败
    int loadState = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields set in onCreateView; calling unbind twice throws, so this must
        // stay the only place it runs.
        unbinder.unbind();
    }

    public void onViewClicked() {
        // The negative button carries the deletion and the positive button only closes the dialog.
        // Both the dialog and this sheet are dismissed before the presenter's
        // deleteSubject(subject) runs.
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("删除答卷")
                .setMessage("删除答卷后，此答卷中的答案便不会计入统计结果中。注意，此操作无法撤销")
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).setNegativeButton("确认删除", (dialog, which) -> {
            dialog.dismiss();
            dismiss();
            subjectRepository.deleteSubject(subject);
        }).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a subject there is nothing to show, so the sheet closes before the controller
        // exists and no answers are requested.
        if (subject == null) {
            dismiss();
            return;
        }

        controller = new SubjectDetailController();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvSubjectDetail.setLayoutManager(layoutManager);
        rvSubjectDetail.setAdapter(controller.getAdapter());

        // Zero or a negative number means no sequence number is known, and the fixed title is
        // shown instead.
        if (subjectNumber > 0) {
            tvSubjectSubmitTime.setText(getString(R.string.subject_number, subjectNumber));
        } else {
            tvSubjectSubmitTime.setText("答卷详情");
        }
        // The first build holds only the loading row (loadState 0), because answers is still
        // empty.
        controller.requestModelBuild();

        // 添加数据集改变监听
        controller.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // 列表头插入数据，滑动到头
                if (positionStart == 0) layoutManager.scrollToPosition(0);
            }
        });

        // With no city, only the short submit date is shown; otherwise region and city come before
        // the date.
        if (TextUtils.isEmpty(subject.city)) {
            tvInfo.setText(getString(R.string.subject_submit_time, DateUtil.formatIsoShortDate(subject.createdAt)));
        } else {
            tvInfo.setText(getString(R.string.subject_submit_time_and_ip, subject.region, subject.city, DateUtil.formatIsoShortDate(subject.createdAt)));
        }

        tvInfo.append("\n");
        // Second line: the finish time as relative time plus the channel name derived from
        // subject.browserName.
        tvInfo.append(getString(R.string.survey_finish_time, DateUtil.formatRelativeTime(subject.finishTime), AppUtils.getChannelName(subject.browserName)));

        loadAnswers();
    }

    private void showLoadError() {
        Toast.makeText(getContext(), "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
        // State 3 makes the loading row show its failure state with a retry action on the next
        // build.
        loadState = 3;
        controller.requestModelBuild();
    }

    public void loadAnswers() {
        // The filter is a JSON string that matches answers by this subject's objectId; for
        // objectId abc it becomes {"subjects":"abc"}. The remaining literal arguments are passed
        // through unchanged.
        this.answersCall = subjectRepository.cloudApi.queryAnswers("{\"subjects\":\"" + subject.objectId + "\"}",
                "-subjects",
                1,
                null,
                null,
                null,
                "uploadFile"
        );
        // bindLifecycle(this) ties the call to this fragment before it is enqueued, and both
        // callbacks end in a model rebuild.
        this.answersCall.bindLifecycle(this).enqueue(new Callback<GetResult<Answer>>() {
            @Override
            public void onFailure(Call<GetResult<Answer>> call, Throwable t) {
                showLoadError();
            }

            @Override
            public void onResponse(Call<GetResult<Answer>> call, Response<GetResult<Answer>> response) {
                // An empty body is handled the same way as a network failure.
                if (response.body() == null) {
                    showLoadError();
                    return;
                }

                answers = response.body().results;
                // Success needs both questions and answers; either list being empty shows the
                // error and the retry row instead.
                if (!questions.isEmpty() && !answers.isEmpty()) {
                    loadState = 1;
                    controller.requestModelBuild();
                } else {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Builds the list from the fragment's fields on every requestModelBuild(), so it must only be
     * built after those fields are updated.
     */
    class SubjectDetailController extends EpoxyController {

        @Override
        protected void buildModels() {
            for (Question question : questions) {
                // Statement questions take no answers, so they get no row.
                if (question.isTypeStatement()) {
                    continue;
                }

                // Each row gets the full answer list and picks its own answers. addIf leaves all
                // question rows out while answers is empty, so during loading or after a failure
                // only the status row is shown.
                new QuestionSubjectDetailModel().id(question.objectId)
                        .setQuestion(question)
                        .setAnswers(answers)
                        .setNightMode(subjectRepository.surveyRepository.isNightMode())
                        .setDownloadFileClickListener((model, parentView, view, position) -> {
                            subjectRepository.openAttachment(model.getQuestion(), model.uploadFile);
                        })
                        .setCopyClickListener((model, parentView, view, position) -> {
                            // Copies only the first answer whose questionId matches this question;
                            // if none matches, nothing is copied and no toast appears.
                            for (Answer answer : answers) {
                                if (TextUtils.equals(answer.questionId, model.getQuestion().getObjectId())) {
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setPrimaryClip(ClipData.newPlainText("answer_content", answer.content));
                                    Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }).addIf(!answers.isEmpty(), this);
            }

            // Always added last, so it sits below the question rows and shows the state held in
            // loadState.
            new BaseLoadingModelBuilder().id("loading")
                    .setStatus(loadState)
                    .setRetryListener(v -> {
                        // Resetting to 0 before the rebuild shows the loading state again while
                        // the new request runs.
                        loadState = 0;
                        loadAnswers();
                        requestModelBuild();
                    }).addTo(this);
        }
    }

    public void setQuestions(List<Question> questions) {
        // Null becomes an empty list, so the loop in buildModels and the isEmpty check in
        // onResponse never see null.
        this.questions = questions == null ? new ArrayList<>() : questions;
    }

    public void setSubject(Subject subject, int subjectNumber) {
        this.subjectNumber = subjectNumber;
        this.subject = subject;
    }

    public void setSubjectRepository(OverviewPresenter subjectRepository) {
        this.subjectRepository = subjectRepository;
    }
}
