/*
 * Edits the jump logic of the question selected in the shared EditViewModel: an optional default
 * target plus per-answer items, each sending the respondent to a later question or to one of two
 * end states. onViewCreated observes the question list and the selected question, and keeps a
 * clone of the selected question as the working copy. The add button, the pickers and the row
 * listeners change that clone and ask the Epoxy controller to rebuild. When the view is destroyed,
 * saveChanges drops unfinished items and posts the clone back through the view model, but only if
 * its hash moved from the one taken on load.
 */
package com.ll.survey.ui.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.ActionItem;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.edit.model.JumpActionDefaultEpoxyModel;
import com.ll.survey.ui.edit.model.JumpActionItemEpoxyModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class JumpActionFragment extends BottomSheetDialogFragment {

    TextView tvTitle;
    TextView tvSubTitle;
    ImageButton ibAdd;
    ImageButton ibOK;
    RecyclerView recyclerView;

    /**
     * Epoxy controller that turns the working question's jump action into rows. It is rebuilt
     * after every edit.
     */
    private JumpActionsController controller;

    /**
     * Working clone of the selected question. Every picker and row listener edits this copy, and
     * only saveChanges hands it back.
     */
    private Question question;
    /**
     * Full question list from the view model. The target picker and the row labels both read it to
     * list and number the later questions.
     */
    private List<Question> questions;

    private EditViewModel viewModel;

    /**
     * Hash of the clone as loaded, or 0 when it arrived with an empty jump action. saveChanges
     * uses 0 as the "started empty" marker.
     */
    private int originalHash;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jump_aciton, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here rather than on the OK button covers every way the sheet closes, because each
        // one destroys the view.
        saveChanges();
    }

    // Drops items still being edited, then posts the question if its jump action changed.
    private void saveChanges() {
        // Matches are collected first and removed after the loop, because removing inside an index
        // loop would skip the element after each removed one.
        List<ActionItem> removeList = null;

        for (int i = 0; i < question.getJumpAction().actionItems.size(); i++) {
            ActionItem actionItem = question.getJumpAction().actionItems.get(i);
            if (actionItem.isEditing()) {
                if (removeList == null) {
                    removeList = new ArrayList<>();
                }
                removeList.add(actionItem);
            }
        }
        if (removeList != null) {
            question.getJumpAction().actionItems.removeAll(removeList);
        }

        // A question that started empty and is still empty posts nothing, whatever its hash is
        // now.
        if (originalHash == 0 && question.isEmptyJumpAction()) {
            return;
        }

        if (originalHash == question.hashCode()) {
            Timber.d("edit jump action, not changed");
            return;
        }

        // postValue hands the edited clone to observers of the changed question on the main
        // thread.
        viewModel.getChangedQuestion().postValue(question);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibHelp:
                showLogicHelp();
                break;
            case R.id.ibAdd:
                // Only choice and rate questions take per-answer items. Other types can only get a
                // default target, so add does nothing once one is set.
                if (question.isTypeChoice() || question.isTypeRate()) {
                    onAddClicked();
                } else if (!question.getJumpAction().hasSetDefaultTo()) {
                    showDefaultTargetDialog();
                }
                break;
            case R.id.ibOK:
                dismiss();
                break;
        }
    }

    private void showLogicHelp() {
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("跳转逻辑")
                .setMessage("此功能可以设置向后跳转的逻辑，请注意，暂不支持往前跳转的场景，" +
                        "所以如果在设置了跳转逻辑之后进行了问题排序，请自行检查跳转逻辑是否仍然有效")
                .setPositiveButton("我知道了", (DialogInterface.OnClickListener) (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }


    private void showDefaultTargetDialog() {
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle("")
                .setItems(new String[]{"默认跳转"}, (DialogInterface.OnClickListener) (dialog, which) -> {
                    showTargetPicker(null);
                }).create().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the host activity, so this is the same view model instance the editing screen
        // holds.
        viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);

        // LiveData delivers only while the view lifecycle is started, so these callbacks run after
        // controller is assigned below.
        viewModel.getQuestionList().observe(getViewLifecycleOwner(), new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> items) {
                questions = items;
            }
        });

        viewModel.getSelectedQuestion().observe(getViewLifecycleOwner(), new Observer<Question>() {
            @Override
            public void onChanged(Question q) {
                if (q == null) {
                    return;
                }
                question = q.clone();

                // Rating questions get one option per rating value so answers can be matched.
                if (question.isTypeRate()) {
                    List<Option> options = new ArrayList<>();
                    // With a rating max of 5, the clone gets options "1" to "5". The answer picker
                    // and hasAllOptionsCovered then work on rating values as they do on choices.
                    for (int i = 0; i < question.extra.getRatingMaxNum(); i++) {
                        Option option = new Option();
                        option.title = String.valueOf(i + 1);
                        options.add(option);
                    }
                    question.setOptions(options);
                }

                if (question.isEmptyJumpAction()) {
                    originalHash = 0;
                } else {
                    originalHash = question.hashCode();
                }

                // Button visibility and rows are refreshed together, because both depend on the
                // newly loaded clone.
                updateAddButton();
                controller.requestModelBuild();
            }
        });

        controller = new JumpActionsController();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(controller.getAdapter());
    }

    private void updateAddButton() {
        // For choice and rate questions, add stays visible until every option has an item and a
        // default is set. For other types, only the default decides.
        if (question.isTypeRate() || question.isTypeChoice()) {
            if (hasAllOptionsCovered() && question.getJumpAction().hasSetDefaultTo()) {
                ibAdd.setVisibility(View.INVISIBLE);
            } else {
                ibAdd.setVisibility(View.VISIBLE);
            }
        } else {
            ibAdd.setVisibility(question.getJumpAction().hasSetDefaultTo() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private boolean hasAllOptionsCovered() {
        // Compares counts only. With 3 options and 3 items, one of which still has no answer, this
        // already returns true.
        return question.getJumpAction().actionItems.size() >= question.getOptions().size();
    }

    /**
     * Builds the target menu: two end entries, then every question after the current one. The
     * array sizing and the lookup in the click handler both treat sortId as the question's index
     * in questions. With 5 questions and sortId 2, the length is 5 - 2 + 2 - 1 = 4: slots 0 and 1
     * are the end entries, and slots 2 and 3 are the questions at indexes 3 and 4.
     */
    private void showTargetPicker(ActionItem actionItem) {

        // Two end entries followed by every question after the current one.
        String[] candidateQuestionNames = new String[questions.size() - question.getSortId() + 2 - 1];
        candidateQuestionNames[0] = "结束 (计入统计) ";
        candidateQuestionNames[1] = "结束 (不计入统计) ";

        // questionIndex counts non-statement questions from the start of the list, including
        // skipped ones, so a label shows the question's overall number. For the list [question,
        // statement, question], the labels are "1. …", the bare title, and "2. …".
        int questionIndex = 0;
        int dataIndex = 2;
        for (Question q : questions) {
            if (!q.isTypeStatement()) {
                questionIndex++;
            }

            // The current and earlier questions are skipped, so only forward jumps can be chosen.
            if (q.getSortId() <= question.getSortId()) {
                continue;
            }

            if (q.isTypeStatement()) {
                candidateQuestionNames[dataIndex] = q.getTitle();
            } else {
                candidateQuestionNames[dataIndex] = String.format("%d. %s", questionIndex, q.getTitle());
            }

            dataIndex++;
        }

        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle("")
                .setItems(candidateQuestionNames, (dialog, which) -> {
                    // A null actionItem means the default jump is being edited. End choices are
                    // stored as the fixed strings "submit" and "end", and questions are stored by
                    // objectId.
                    if (actionItem == null) {
                        if (which == 0) {
                            question.getJumpAction().defaultTo = "submit";
                        } else if (which == 1) {
                            question.getJumpAction().defaultTo = "end";
                        } else {
                            // which is mapped back to a list index. With sortId 2, which 2 gives
                            // questions.get(1 + 2), the question at index 3, which matches the
                            // menu built above.
                            question.getJumpAction().defaultTo = questions.get((which - 1) + question.getSortId()).getObjectId();
                        }
                        // Only the default path refreshes the add button, because an item's target
                        // plays no part in its visibility.
                        updateAddButton();
                    } else {
                        if (which == 0) {
                            actionItem.target = "submit";
                        } else if (which == 1) {
                            actionItem.target = "end";
                        } else {
                            actionItem.target = questions.get((which - 1) + question.getSortId()).getObjectId();
                        }
                    }
                    controller.requestModelBuild();
                }).create().show();
    }

    class JumpActionsController extends EpoxyController {

        @Override
        protected void buildModels() {
            // With nothing set, only two placeholder rows are shown, and the hint row points to
            // the add button.
            if (question.isEmptyJumpAction()) {
                new BaseLoadingModelBuilder().idFromCharSequence("emptyyyyyy").setStatus(4).setCustomTitle("").addTo(this);
                new BaseLoadingModelBuilder().idFromCharSequence("emptyyyyyy0").setStatus(4).setCustomTitle("点击右上角 + 号开始添加").addTo(this);
                return;
            }

            if (question.getJumpAction().hasSetDefaultTo()) {
                String target;
                // A 24-character target is a question objectId.
                if (question.getJumpAction().defaultTo.length() == 24) {
                    target = AppUtils.formatQuestionLabel(question.getJumpAction().defaultTo, questions);
                } else {
                    target = question.getJumpAction().defaultTo;
                }

                new JumpActionDefaultEpoxyModel()
                        .setKey("default")
                        .setRemoveListener(v -> {
                            // The default target is cleared to an empty string. The add button is
                            // refreshed because a default no longer blocks it.
                            question.getJumpAction().defaultTo = "";
                            updateAddButton();
                            controller.requestModelBuild();
                        })
                        .setTargetClickListener(v -> {
                            showTargetPicker(null);
                        })
                        .setTarget(target)
                        .addTo(this);
            }

            for (ActionItem item : question.getJumpAction().actionItems) {

                String target = null;
                // Labels item targets with the same numbering as the picker. A target that is not
                // 24 characters long, such as "submit" or "end", or that matches no question,
                // leaves the name null.
                if (!TextUtils.isEmpty(item.target) && item.target.length() == 24) {
                    int questionIndex = 0;
                    for (Question q : questions) {

                        if (!q.isTypeStatement()) {
                            questionIndex++;
                        }

                        if (TextUtils.equals(item.target, q.objectId)) {
                            if (q.isTypeStatement()) {
                                target = q.getTitle();
                            } else {
                                target = String.format("%d. %s", questionIndex, q.getTitle());
                            }
                            break;
                        }
                    }
                }


                new JumpActionItemEpoxyModel()
                        .id(item.hashCode())
                        .setActionItem(item)
                        .setQuestionName(target)
                        .setRemoveListener(new ModelClickListener<ActionItem>() {
                            @Override
                            public void handleClick(ActionItem model) {
                                // Removing an item can bring the add button back, so visibility is
                                // recomputed before the rebuild.
                                question.getJumpAction().actionItems.remove(model);
                                updateAddButton();
                                requestModelBuild();
                            }
                        })
                        .setOptionClickListener(new ModelClickListener<ActionItem>() {
                            @Override
                            public void handleClick(ActionItem model) {
                                showAnswerPicker(model);
                            }
                        })
                        .setTargetClickListener(new ModelClickListener<ActionItem>() {
                            @Override
                            public void handleClick(ActionItem model) {
                                showTargetPicker(model);
                            }
                        })
                        .addTo(this);
            }

            // The trailing spacer reuses the id of the first empty placeholder. The two never
            // share a build, because the empty branch returns early.
            new BaseLoadingModelBuilder().idFromCharSequence("emptyyyyyy").setStatus(4).setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL).setCustomTitle("").addTo(this);
        }
    }

    private void showAnswerPicker(ActionItem actionItem) {
        // Offers only the option titles no item already uses, and that includes the clicked item's
        // own answer. With options A, B and C and items answering A and B, only C is listed.
        List<String> unAnsweredOptions = new ArrayList<>();
        for (int i = 0; i < question.getOptions().size(); i++) {
            String opt = question.getOptions().get(i).title;
            boolean hasAnswered = false;
            for (ActionItem existing : question.getJumpAction().actionItems) {
                if (TextUtils.equals(existing.answer, opt)) {
                    hasAnswered = true;
                    break;
                }
            }
            if (!hasAnswered) {
                unAnsweredOptions.add(opt);
            }
        }

        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("")
                .setItems(unAnsweredOptions.toArray(new String[0]), (dialog, which) -> {

                    // unAnsweredOptions is captured by the listener, so which indexes exactly the
                    // list that was shown.
                    actionItem.answer = unAnsweredOptions.get(which);

                    controller.requestModelBuild();
                }).create().show();
    }

    private void onAddClicked() {
        // Once a default exists, add appends a blank item directly with no menu.
        if (question.getJumpAction().hasSetDefaultTo()) {

            question.getJumpAction().actionItems.add(ActionItem.newOne());

            updateAddButton();
            controller.requestModelBuild();
            return;
        }

        // When every option already has an item, only a default jump can still be added.
        if (hasAllOptionsCovered()) {
            showDefaultTargetDialog();
            return;
        }

        // Otherwise the user chooses between a default jump and a new per-answer item.
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("")
                .setItems(new String[]{"默认跳转", "普通跳转"}, (dialog, which) -> {
                    if (which == 0) {
                        showTargetPicker(null);
                    } else {
                        question.getJumpAction().actionItems.add(ActionItem.newOne());
                        updateAddButton();
                        controller.requestModelBuild();
                    }
                }).create().show();
    }

    /**
     * Opens the sheet with empty arguments. All state comes from the activity's EditViewModel, so
     * a question must already be selected there.
     */
    public static void show(FragmentActivity activity) {
        JumpActionFragment dialogFragment = new JumpActionFragment();
        dialogFragment.setArguments(new Bundle());
        dialogFragment.show(activity.getSupportFragmentManager(), "JumpActionFragment");
    }
}
