/*
 * Screen for creating or editing one survey question, with the logic held in an injected
 * presenter. The two static starters put the survey plus either a question type and sort id (new
 * question) or the question to update (edit) into the intent. Views are bound by the generated
 * view binding, which sends clicks to onViewClicked. Drag-and-drop reordering keeps the
 * presenter's options list and the option controller's adapter in step, and rebuilds the models
 * when a drag ends. Back closes the type drawer first and otherwise goes to the presenter, while
 * the toolbar arrow asks for confirmation when there are unsaved changes.
 */
package com.ll.survey.ui.addquestion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ViewUtils;

import java.lang.reflect.Method;
import java.util.Collections;

import javax.inject.Inject;

public class AddQuestionActivity extends BaseActivity {

    /**
     * presenter.isEditMode is read right after super.onCreate, so the presenter must already be
     * injected by then.
     */
    @Inject
    AddQuestionPresenter presenter;

    Toolbar mToolbar;
    TextInputLayout etTitle;
    TextInputLayout etSubTitleLayout;
    RecyclerView mRvOptions;
    DrawerLayout mDrawerLayout;
    ConstraintLayout mContentAddQuestion;
    RecyclerView mRvQuestionType;

    ItemTouchHelper itemTouchHelper;

    TextView mBtChoiceQuestionType;
    ImageButton mBtDone;

    CheckBox cbRequired;

    ImageView btDelete;

    /**
     * Sets the extras "survey", "questionType" and "displaySortId" and no "updateQuestion", which
     * is how a new question differs from an edit.
     */
    public static void startForNewQuestion(Activity activity, Survey survey, int questionType, int newQuestionSortId) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("survey", survey);
        intent.putExtra("questionType", questionType);
        intent.putExtra("displaySortId", newQuestionSortId);

        activity.startActivity(intent);
    }

    /**
     * Sets the extras "survey" and "updateQuestion" in place of a type and sort id.
     */
    public static void startForEditQuestion(Activity activity, Survey survey, Question question) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("survey", survey);
        intent.putExtra("updateQuestion", question);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_question;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 is treated as a picked image; a cancelled or other
        // result is ignored.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            //process the image here
            Uri picUri = data.getData();
            presenter.uploadOptionImage(picUri);
        }
    }

    @Override
    public void onBackPressed() {
        // An open question-type drawer takes the back press first; only when it is closed does the
        // presenter decide what back does.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        presenter.handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (presenter.isEditMode) {
            // In edit mode the soft keyboard is kept hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        setSupportActionBar(mToolbar);

        // The toolbar arrow goes through confirmExit, while the hardware back goes to
        // presenter.handleBack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        //drag and drop to re-order options
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback();
        // Long-press drag is disabled in the callback, so a drag only starts when something calls
        // startDrag on this helper.
        itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        itemTouchHelper.attachToRecyclerView(mRvOptions);
        mRvOptions.setItemAnimator(null);
        mRvOptions.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    //add a method that allows an animation as set in model view
    public void moveItem(int fromPosition, int toPosition) {
        // Calls the adapter's declared moveModel(int, int) through reflection; any exception is
        // only printed, in which case the adapter models stay put while onMove still reorders
        // presenter.options.
        try {
            Method method = presenter.optionListController.getAdapter().getClass().getDeclaredMethod("moveModel", int.class, int.class);
            method.setAccessible(true);
            method.invoke(presenter.optionListController.getAdapter(), fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows only vertical drags, with no swipe, of the rows that map to movable options, and
     * mirrors every move into presenter.options.
     */
    class ItemMoveCallback extends ItemTouchHelper.Callback {

        /**
         * The previous move's positions, used to skip a repeated callback for the same move; both
         * are reset to 0 when the drag ends.
         */
        private int lastFromPosition = 0;
        private int lastToPosition = 0;

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // With no options loaded, no row can move.
            if (presenter.options == null) {
                return makeMovementFlags(0, 0);
            }

            int currentPosition = viewHolder.getAdapterPosition();
            // Rows whose adapter position is not an index into options cannot be dragged.
            if (currentPosition >= presenter.options.size()) {
                return makeMovementFlags(0, 0);
            }

            //OTHER选项不可拖动
            if (presenter.question.extra.includeOtherOption && currentPosition == presenter.options.size() - 1) {
                return makeMovementFlags(0, 0);
            }

            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            //当从 fromPosition 拖动到 toPosition后，回调接口会被再次执行 这里避免重复响应
            if (lastFromPosition == fromPosition && lastToPosition == toPosition) {
                return true;
            }

            // The adapter is moved first, then the list is rotated to match: for [A,B,C,D] dragged
            // from 1 to 3, subList(1,4) [B,C,D] rotated by -1 gives [A,C,D,B], and dragged from 3
            // to 1, rotating by 1 gives [A,D,B,C].
            moveItem(fromPosition, toPosition);
            //Rotate the subList() from fromPosition to toPosition 1 step.
            if (fromPosition < toPosition) {
                Collections.rotate(presenter.options.subList(fromPosition, toPosition + 1), -1);
            } else {
                Collections.rotate(presenter.options.subList(toPosition, fromPosition + 1), 1);
            }

            //更新上一次的位置信息
            lastFromPosition = fromPosition;
            lastToPosition = toPosition;

            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // When the drag ends the controller rebuilds its models from the reordered options,
            // and the saved positions are reset so the next drag's first move is not skipped.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                presenter.optionListController.requestModelBuild();
                lastFromPosition = 0;
                lastToPosition = 0;
            }
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            // Nothing may be dropped on the row just after the options or, when "other" is
            // included, on the last option, so that option keeps its place.
            if (target.getAdapterPosition() == presenter.options.size()) {
                return false;
            }

            //OTHER选项不可拖动
            if (presenter.question.extra.includeOtherOption && target.getAdapterPosition() == presenter.options.size() - 1) {
                return false;
            }
            return true;
        }

    }

    private void confirmExit() {
        // Exits at once when nothing has changed; otherwise the negative button exits and the
        // positive button only closes the dialog.
        if (presenter.hasChanged()) {
            new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                    .setTitle(getString(R.string.exit_before_save_title))
                    .setMessage(getString(R.string.exit_before_save_msg))
                    .setNegativeButton(getString(R.string.base_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.cancel_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btChoiceQuestionType:
                // The keyboard is hidden before the type drawer opens over the content.
                ViewUtils.hideKeyboard(this);
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.btDone:
                ViewUtils.hideKeyboard(this);
                // The keyboard is hidden first; the presenter then checks the input and saves.
                presenter.validateAndSave();
                break;
            case R.id.btDelete:
                // As in confirmExit, the positive button only closes the dialog and the negative
                // button carries the action, here a success toast and presenter.onPause().
                new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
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
                                Toast.makeText(AddQuestionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                presenter.onPause();
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }
}
