/*
 * Lists a survey's questions in a RecyclerView whose adapter is stacked three layers deep.
 * QuestionListAdapter is wrapped for expand/collapse, then for long-press dragging, and then by
 * QuestionListFooterAdapter, which is the adapter the list actually holds. Taps, deletes,
 * duplicates and saves are forwarded to the injected presenter, and its readOnly flag decides
 * whether items can be edited and whether leaving closes the screen or saves. onCreate builds the
 * chain, and onSaveInstanceState stores the expansion state under the key onCreate reads back.
 * onDestroy tears the chain down, while showQuestions and updateSearchCount refresh the list,
 * footer and preview button.
 */
package com.ll.survey.ui.qlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.web.WebPreviewActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

import javax.inject.Inject;

/**
 * Registers itself as the group expand and collapse listener of the expandable manager; the
 * callbacks themselves do nothing.
 */
public class QuestionListActivity extends BaseActivity implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the outermost adapter. showQuestions and updateSearchCount cast it to
     * QuestionListFooterAdapter, so the last value assigned in onCreate must stay that type.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewExpandableItemManager expandableItemManager;
    private RecyclerViewDragDropManager dragDropManager;
    QuestionListAdapter adapter;
    RecyclerView mRvQuestion;
    Toolbar toolbar;
    MaterialSearchView searchView;
    ImageButton mBtDone;
    ImageButton mBtnRvSearch;
    Button mBtAddQuestion;
    ImageView tvEmptyHint;
    Button mBtReadOnly;
    DrawerLayout mDrawerLayout;
    RecyclerView mRvQuestionType;
    ImageButton ibSort;
    ImageButton btnPreview;

    @Inject
    QuestionListPresenter presenter;

    /**
     * The Survey travels in the intent under the key "survey", and the side that reads it must use
     * the same key.
     */
    public static void start(Activity activity, Survey survey) {
        Intent intent = new Intent(activity, QuestionListActivity.class);
        intent.putExtra("survey", survey);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: an open search first, then the end-side drawer, and
        // only then the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        // In read-only mode the screen closes normally. Otherwise back only calls saveSurvey, and
        // this method does not close the activity itself.
        if (presenter.readOnly) {
            super.onBackPressed();
        } else {
            presenter.saveSurvey();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbar and mRvQuestion are used right after super.onCreate, so the views must already
        // be bound by then.
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The navigation button saves in every mode, unlike back, which skips saving when
        // read-only.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveSurvey();
            }
        });

        layoutManager = new LinearLayoutManager(this);

        // restore state saved on screen rotation, etc...
        Parcelable expandableItemManagerSavedState = null;
        // On a fresh start the saved state stays null and the manager starts with its default
        // expansion state. The key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            expandableItemManagerSavedState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }

        // expandable item manager
        expandableItemManager = new RecyclerViewExpandableItemManager(expandableItemManagerSavedState);
        expandableItemManager.setOnGroupExpandListener((RecyclerViewExpandableItemManager.OnGroupExpandListener) this);
        expandableItemManager.setOnGroupCollapseListener((RecyclerViewExpandableItemManager.OnGroupCollapseListener) this);

        // drag & drop manager
        dragDropManager = new RecyclerViewDragDropManager();

        // adapter
        adapter = new QuestionListAdapter();
        // The drag-drop wrapper wraps the expandable one, and the footer adapter later wraps both.
        // onDestroy releases this whole chain starting from the outermost adapter.
        wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter); // wrap for expanding
        wrappedAdapter = dragDropManager.createWrappedAdapter(wrappedAdapter); // wrap for dragging
        // With drop checks turned off, a dragged item can be dropped at any position without the
        // adapter being asked first.
        dragDropManager.setCheckCanDropEnabled(false);

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        mRvQuestion.setLayoutManager(layoutManager);
        // The footer adapter becomes the outermost layer. The RecyclerView must receive this final
        // wrapper, not QuestionListAdapter.
        wrappedAdapter = new QuestionListFooterAdapter(wrappedAdapter);
        mRvQuestion.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        mRvQuestion.setItemAnimator(animator);
        mRvQuestion.setHasFixedSize(false);

        // Drags start only on long press, not on touch movement.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.attachRecyclerView(mRvQuestion);

        // attach the RecyclerView to expandable item manager
        expandableItemManager.attachRecyclerView(mRvQuestion);

        // Tapping a question opens it for editing, unless the presenter is read-only, in which
        // case the tap is ignored.
        adapter.setClickListener(new ModelClickListener<Question>() {
            @Override
            public void handleClick(Question object) {
                if (presenter.readOnly) {
                    return;
                }

                AddQuestionActivity.startForEditQuestion(QuestionListActivity.this, presenter.survey, object);
            }
        });

        adapter.setActionListener(new QuestionListAdapter.QuestionActionListener() {
            @Override
            public void onMessageClick(int position) {

            }

            @Override
            public void onContentLongClick(int position) {

            }

            // Deletion happens only from the dialog's negative button. The positive button just
            // dismisses, so the question is kept unless the user picks the other button.
            @Override
            public void onDeleteClick(final int position) {
                new MaterialAlertDialogBuilder(QuestionListActivity.this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                        .setTitle("删除问题?")
                        .setMessage("删除后问题不可恢复。")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteQuestion(position);
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onJumpActionClick(int position) {

            }

            @Override
            public void onLikeClick(int position) {
                // The like action duplicates the question at that position through the presenter.
                presenter.duplicateQuestion(position);
            }
        });

        // Editability is set once from readOnly at creation. Later changes to presenter.readOnly
        // are not pushed to the adapter here.
        adapter.setEditable(!presenter.readOnly);
    }

    @Override
    protected void onDestroy() {
        // Teardown releases both managers, detaches the animator and adapter from the view,
        // releases the wrapper chain and drops references, with super.onDestroy last. Each null
        // check skips its step if onCreate did not get that far.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }

        if (mRvQuestion != null) {
            mRvQuestion.setItemAnimator(null);
            mRvQuestion.setAdapter(null);
            mRvQuestion = null;
        }

        if (wrappedAdapter != null) {
            // Releases the wrapper chain starting from the outermost adapter held by the view.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        layoutManager = null;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The expansion state is stored under the same key onCreate reads back.
        if (expandableItemManager != null) {
            outState.putParcelable(
                    "RecyclerViewExpandableItemManager",
                    expandableItemManager.getSavedState());
        }
    }

    /**
     * Required by the listener interface; collapsing a group triggers nothing extra here.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Shared click handler for the toolbar and drawer buttons. The view id picks the action, and
     * ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btDone:
                presenter.saveSurvey();
                break;
            case R.id.btnRvSearch:
                searchView.showSearch();
                break;
            case R.id.btAddQuestion:
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.btReadOnly:
                // Confirming with the negative button calls finishSurvey, while the positive
                // button only dismisses the dialog.
                new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                        .setTitle("进入编辑状态?")
                        .setMessage("当前问卷已发布，如需再次编辑，需暂停问卷回收并进入编辑状态。当您编辑完成后，可重新发布问卷以继续回收。")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.finishSurvey();
                                dialog.dismiss();
                            }
                        })
                        .create().show();

                break;
            case R.id.btnSort:
                // The icon is chosen from the mode before the toggle. If search mode is false, the
                // check icon is shown and the flag becomes true; if it is true, the sort icon is
                // shown and the flag becomes false.
                if (adapter.getSearchMode()) {
                    ibSort.setImageResource(R.drawable.ic_sort_black_24dp);
                } else {
                    ibSort.setImageResource(R.drawable.ic_check_black_24dp);
                }
                adapter.setSearchMode(!adapter.getSearchMode());
                break;
            case R.id.btnPreview:
                // Preview opens for the presenter's current survey.
                WebPreviewActivity.start(this, presenter.survey);
                break;
        }
    }

    public void showQuestions(@NonNull List<Question> list) {
        // The footer is formatted with the question count; for example, 3 questions fill
        // question_list_footer with 3.
        String footerText = getString(R.string.question_list_footer, list.size());

        // Relies on onCreate having made QuestionListFooterAdapter the outermost adapter. Any
        // other type here throws ClassCastException.
        QuestionListFooterAdapter headerAdapter = ((QuestionListFooterAdapter) wrappedAdapter);
        headerAdapter.setFooterText(footerText);
        // the footer rows (and the text footer) exist only once the adapter has the survey
        headerAdapter.setSurvey(presenter.survey);
        // The footer text and survey go to the footer adapter before the questions reach the inner
        // adapter.
        adapter.setQuestions(list);

        // The preview button is hidden when there are no questions and shown otherwise.
        if (list.isEmpty()) {
            btnPreview.setVisibility(View.GONE);
        } else {
            btnPreview.setVisibility(View.VISIBLE);
        }
    }

    public void updateSearchCount(String query) {
        // Switches the footer to the search variant, filled with whatever filterQuestions returns
        // for the query. Filtering runs inside that call before the text is set.
        String footer = getString(R.string.question_list_footer_search, adapter.filterQuestions(query));
        QuestionListFooterAdapter headerAdapter = ((QuestionListFooterAdapter) wrappedAdapter);
        headerAdapter.setFooterText(footer);
    }
}
