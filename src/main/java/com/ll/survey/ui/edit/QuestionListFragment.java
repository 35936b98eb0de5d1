/*
 * Shows a survey's questions as a list whose rows can be expanded, dragged to reorder, edited,
 * copied or deleted, with start and end screens handled through header and footer callbacks.
 * onViewCreated builds the adapter chain: QuestionListAdapter wrapped by the expandable manager,
 * then the drag-drop manager, then QuestionListFooterAdapter, and that outermost adapter is set on
 * the RecyclerView and cast back for footer text and screen callbacks. Data comes in through
 * showQuestions and showSurvey, while user actions go to the injected QuestionListPresenter, which
 * holds the survey and questions. EventBus registration in onViewCreated is paired with
 * unregistration in onDestroyView, which also releases the managers and wrappers.
 */
package com.ll.survey.ui.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.ll.survey.R;
import com.ll.survey.event.Flag;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.base.BaseFragment;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.qlist.QuestionItemListener;
import com.ll.survey.ui.qlist.QuestionListAdapter;
import com.ll.survey.ui.qlist.QuestionListFooterAdapter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionListFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {
    RecyclerView mRvQuestion;
    ImageView tvEmptyHint;
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject QuestionListPresenter presenter;

    QuestionListAdapter questionAdapter;

    RecyclerViewExpandableItemManager expandableManager;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView.Adapter wrappedAdapter;

    private RecyclerViewDragDropManager dragDropManager;

    /**
     * Notes that the item being dragged was expanded so it can be expanded again at its drop
     * position; null means it was collapsed.
     */
    private Integer expandedPosition = null;


    private void updateEmptyHint() {
        // The empty image appears only with no questions and both start and end screens hidden.
        if (AppUtils.isListEmpty(presenter.questions)
                && !presenter.survey.extra.startScreen.show
                && !presenter.survey.extra.endScreen.show) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            mRvQuestion.setVisibility(View.GONE);
        } else {
            tvEmptyHint.setVisibility(View.GONE);
            mRvQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNewQuestionEvent(Flag addNewFlag) {
        // Waits 500 ms, then scrolls to the top when the flag is enabled, otherwise toward the end
        // using the outermost adapter's item count.
        mRvQuestion.postDelayed(() -> mRvQuestion.smoothScrollToPosition(
                addNewFlag.enabled ? 0 :
                        wrappedAdapter.getItemCount())
                , 500);
    }

    @Override public void onDestroyView() {
        // Managers are released before the RecyclerView loses its adapter and the wrapper chain is
        // released, and each reference is nulled.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (expandableManager != null) {
            expandableManager.release();
            expandableManager = null;
        }

        if (mRvQuestion != null) {
            mRvQuestion.setItemAnimator(null);
            mRvQuestion.setAdapter(null);
            mRvQuestion = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        questionAdapter = null;
        layoutManager = null;
        // Pairs with the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (expandableManager != null) {
            // Saved under the key onViewCreated reads back, so the expanded groups are restored
            // when the view is recreated.
            outState.putParcelable("RecyclerViewExpandableItemManager",
                    expandableManager.getSavedState());
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());

        // restore saved state to support screen rotation, etc...
        Parcelable eimSavedState = (savedInstanceState != null) ?
                savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setOnGroupExpandListener((RecyclerViewExpandableItemManager.OnGroupExpandListener) this);
        expandableManager.setOnGroupCollapseListener((RecyclerViewExpandableItemManager.OnGroupCollapseListener) this);

        dragDropManager = new RecyclerViewDragDropManager();

        questionAdapter = new QuestionListAdapter();

        // wrap for expanding
        wrappedAdapter = expandableManager.createWrappedAdapter(questionAdapter);

        // wrap for dragging
        wrappedAdapter = dragDropManager.createWrappedAdapter(wrappedAdapter);

        // The adapter is not asked whether a drop target is allowed.
        dragDropManager.setCheckCanDropEnabled(false);

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        mRvQuestion.setLayoutManager(layoutManager);
        // The footer adapter becomes the outermost layer and replaces the field, which the later
        // casts to QuestionListFooterAdapter rely on.
        this.wrappedAdapter = new QuestionListFooterAdapter(wrappedAdapter);
        mRvQuestion.setAdapter(this.wrappedAdapter);  // requires *wrapped* adapter
        mRvQuestion.setItemAnimator(animator);
        mRvQuestion.setHasFixedSize(false);

        // A drag starts only on a long press, not on movement alone.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);

        dragDropManager.attachRecyclerView(mRvQuestion);
        expandableManager.attachRecyclerView(mRvQuestion);
        questionAdapter.setClickListener(new ModelClickListener<Question>() {
            @Override public void handleClick(Question question) {
                AddQuestionActivity.startForEditQuestion(getActivity(), presenter.survey, question);
            }
        });

        questionAdapter.setSortListener(new QuestionItemListener() {
            @Override public void onItemClick(int position) {
                // An expanded group is collapsed before it moves and its position noted; a
                // collapsed one clears the note.
                if (expandableManager.isGroupExpanded(position)) {
                    expandableManager.collapseGroup(position);
                    expandedPosition = position;
                } else {
                    expandedPosition = null;
                }
            }


            @Override
            public void onItemChanged(int fromPosition, int toPosition, boolean result) {
                // Only a real move is saved; a noted expansion is then restored at the new spot,
                // so an item expanded at 2 and dropped at 5 is saved and expanded at 5.
                if (fromPosition != toPosition) {
                    presenter.saveQuestions();
                }

                if (expandedPosition != null) {
                    expandableManager.expandGroup(toPosition);
                }
            }
        });

        questionAdapter.setActionListener(new QuestionListAdapter.ActionListener() {
            @Override
            public void onDeleteClick(int position) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog);
                // The negative button carries the delete label and is the one that calls
                // removeQuestion; the positive one only closes the dialog.
                builder.setTitle(getString(R.string.question_list_delete_question))
                        .setMessage(getString(R.string.question_list_delete_question_msg))
                        .setPositiveButton(getString(R.string.base_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.base_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.removeQuestion(position);
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }

            @Override
            public void onMoveUpClick(int position) {

            }

            @Override
            public void onEditClick(int position) {
                presenter.editQuestion(position);
            }

            @Override
            public void onMoveDownClick(int position) {

            }

            @Override
            public void onCopyClick(int position) {
                presenter.copyQuestion(position);
            }
        });

        ((QuestionListFooterAdapter) wrappedAdapter).setScreenListener(new QuestionListFooterAdapter.ScreenListener() {
            @Override
            public void onRemoveScreen(boolean isHeader) {
                if (isHeader) {
                    // Removing a screen flips its show flag on the presenter's survey and hands
                    // the survey to the host, which must be an EditingActivity for the cast to
                    // work.
                    presenter.survey.extra.startScreen.show = false;
                } else {
                    presenter.survey.extra.endScreen.show = false;
                }
                ((EditingActivity) getActivity()).applyScreens(presenter.survey);
            }

            @Override
            public void onEditScreen(boolean isHeader) {
                EditHeaderFooterFragment.showHeaderFooter(getActivity(), presenter.survey, isHeader);
            }
        });

        // Groups start expanded or collapsed according to presenter.enabled.
        expandableManager.setDefaultGroupsExpandedState(presenter.enabled);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.refreshSurvey();
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Always reporting that the list can scroll up means a pull never starts the
                // refresh, so refreshSurvey is not reached by the gesture.
                return true;
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_list;
    }

    public void showQuestions(List<Question> questions) {
        // A null list is shown as empty with a footer count of 0; three questions give a footer
        // formatted with 3, while the empty hint reads the presenter's list.
        if (questions == null) {
            questions = Collections.emptyList();
        }
        updateEmptyHint();
        ((QuestionListFooterAdapter) wrappedAdapter).setFooterText(getString(R.string.question_list_footer, questions.size()));
        questionAdapter.setQuestions(questions);
    }

    void setAllGroupsExpanded(boolean expand) {
        if (expand) {
            expandableManager.expandAll();
        } else {
            expandableManager.collapseAll();
        }
    }

    public void showSurvey(Survey survey) {
        updateEmptyHint();
        ((QuestionListFooterAdapter) wrappedAdapter).setSurvey(survey);
        // All inner rows are redrawn after the footer adapter gets the survey.
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }
}
