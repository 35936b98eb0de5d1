/*
 * Shows a questionnaire's questions as a two-level, expandable and draggable RecyclerView list
 * built on advrecyclerview. Each question is a group row; its children are its option rows or a
 * single preview row of its answer input. setQuestions numbers the questions and makes the full
 * list the one shown, while filterQuestions shows a title-matched copy and turns editing off.
 * Group rows send clicks, swipe-menu actions and long clicks to listeners that must be set before
 * binding. Dropping a dragged group rotates the shown list, renumbers every question in
 * allQuestions and reports the move to the sort listener.
 */
package com.ll.survey.ui.qlist;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionType;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.ExpandableItemIndicator;
import com.ll.survey.ui.base.widget.SwipeMenuExpandStateChangeListener;
import com.ll.survey.ui.base.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionListAdapter extends
        AbstractExpandableItemAdapter<QuestionListAdapter.QuestionViewHolder, QuestionListAdapter.BaseViewHolder>
        implements ExpandableDraggableItemAdapter<QuestionListAdapter.QuestionViewHolder, QuestionListAdapter.BaseViewHolder> {

    // 全量的问题列表
    private List<Question> allQuestions;
    // 过滤后的问题列表
    private List<Question> filteredQuestions;
    // 是否支持编辑
    private boolean editable;
    // 是否处于搜索模式
    private boolean searchMode;
    // 点击时的事件监听
    private ModelClickListener<Question> clickListener;
    // 是否显示分隔线
    private boolean showDivider;
    // 动作相关的事件监听
    private QuestionActionListener actionListener;
    // 排序相关的事件监听
    private QuestionItemListener sortListener;

    /**
     * Both lists start empty rather than null, so the count and bind methods work before any data
     * arrives.
     */
    public QuestionListAdapter() {
        allQuestions = Collections.emptyList();
        filteredQuestions = Collections.emptyList();
        editable = true;
        searchMode = false;
        showDivider = false;

        // Stable ids mean getGroupId and getChildId must return the same value for the same item
        // across rebinds.
        setHasStableIds(true);
    }

    /**
     * 获取分组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Only the last five characters of objectId are hashed, so every objectId must be at least
        // five characters long or substring throws.
        Question question = filteredQuestions.get(groupPosition);
        String objectId = question.objectId;
        return objectId.substring(objectId.length() - 5).hashCode();
    }

    /**
     * 获取分组内的孩子个数
     */
    @Override
    public int getChildCount(int groupPosition) {
        // A choice question gets one child per option (0 if options is null), a statement gets
        // none, and every other type gets exactly one preview row.
        Question question = filteredQuestions.get(groupPosition);
        if (question.isTypeChoice()) {
            return question.options == null ? 0 :
                    filteredQuestions.get(groupPosition).options.size();
        } else {
            if (question.isTypeStatement()){
                return 0;
            }
            else {
                return 1;
            }
        }
    }

    /**
     * 获取子项id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A non-choice question has at most one child, so an id derived from the question's own
        // objectId is enough; dividing by 10000 keeps it different from the group id, which hashes
        // only the tail.
        Question question = filteredQuestions.get(groupPosition);
        if (question.isTypeChoice()) {
            String objectId = question.options.get(childPosition).objectId;
            return objectId.substring(objectId.length() - 5).hashCode();
        } else {
            return question.objectId.hashCode() / 10000;
        }
    }

    /**
     * 设置问题列表
     */
    public void setQuestions(List<Question> questionList) {
        // A null list becomes an empty ArrayList, so later size() and get() calls never see null.
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        allQuestions = questionList;
        // Statements don't advance the visible number; they repeat the previous one. For types
        // [choice, statement, text], sortId becomes 0, 1, 2 and displaySortId becomes 1, 1, 2, and
        // a statement placed first gets 0.
        int displaySortId = 0;
        for (int i = 0; i < allQuestions.size(); i++) {
            Question question = allQuestions.get(i);
            question.sortId = i;
            if (!question.isTypeStatement()){
                question.displaySortId = ++displaySortId;
            }
            else {
                question.displaySortId = displaySortId;
            }
        }
        // Same list object as allQuestions, not a copy, so a drag rotation on filteredQuestions
        // also reorders allQuestions.
        filteredQuestions = questionList;
        // Re-enables editing that an earlier filterQuestions call may have switched off; this also
        // triggers a refresh before the explicit one below.
        setEditable(true);
        notifyDataSetChanged();
    }

    /**
     * 过滤问题列表，仅保留匹配关键字的问题
     * 返回过滤后的问题数量
     */
    public int filterQuestions(String keyword) {
        if (allQuestions == null) {
            return 0;
        }
        List<Question> filteredList = new ArrayList<>();
        for (Question question : allQuestions) {
            // Case-insensitive substring match on the title only. Both title and keyword must be
            // non-null.
            if (question.title.toLowerCase().contains(keyword.toLowerCase())) {
                filteredList.add(question);
            }
        }
        filteredQuestions = filteredList;
        // 过滤后禁止编辑
        setEditable(false);
        notifyDataSetChanged();
        return filteredList.size();
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public boolean getSearchMode() {
        return searchMode;
    }

    public void setClickListener(ModelClickListener<Question> clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionListener(QuestionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Editor form of the row actions: the like button copies and the jump button edits.
     */
    public void setActionListener(ActionListener listener) {
        // Adapts the editor's listener to QuestionActionListener. Delete passes through, the jump
        // button maps to edit, the like button maps to copy, and long click and message do
        // nothing.
        setActionListener(new QuestionActionListener() {
            @Override public void onDeleteClick(int position) { listener.onDeleteClick(position); }
            @Override public void onContentLongClick(int position) { }
            @Override public void onJumpActionClick(int position) { listener.onEditClick(position); }
            @Override public void onMessageClick(int position) { }
            @Override public void onLikeClick(int position) { listener.onCopyClick(position); }
        });
    }

    public void setSortListener(QuestionItemListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public int getGroupCount() {
        return filteredQuestions.size();
    }

    @Override
    public QuestionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_question, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(QuestionViewHolder holder, int groupPosition, int viewType) {
        Question question = filteredQuestions.get(groupPosition);
        holder.titleView.setText(question.title);
        // Shows displaySortId, not the position, so statements share the number of the question
        // before them.
        holder.sortView.setText(String.valueOf(question.getDisplaySortId()));

        // Reads the drag and expand flags the library keeps on the holder. The option count and
        // indicator are refreshed only when the high bit of either flag set is on, and bit 4 of
        // the expand flags is read as expanded.
        final int dragState = holder.getDragStateFlags();
        final int expandState = holder.getExpandStateFlags();
        final Resources resources = holder.contentView.getResources();

        // 状态有更新时刷新选项数量和展开指示器
        if (((dragState & 0x80000000) != 0)
                || ((expandState & 0x80000000) != 0)) {
            boolean expanded = (expandState & 4) != 0;

            if (question.isTypeChoice()) {
                holder.optionCountView.setText(
                        resources.getString(R.string.question_list_item_option_count,
                                question.options == null ? 0 : question.options.size()));
            } else {
                holder.optionCountView.setText("");
            }
            // Statements have no children, so their indicator is hidden but still takes up space
            // (INVISIBLE, not GONE).
            holder.expandIndicator.setVisibility(question.isTypeStatement() ?
                    View.INVISIBLE : View.VISIBLE);
            holder.expandIndicator.setIndicatorState(expanded, false);
        }

        holder.typeView.setText(QuestionType.getName(question.type));
        switch (question.type) {
            case 1:
                holder.typeView.setTextColor(resources.getColor(R.color.colorRunning));
                break;
            case 2:
                holder.typeView.setTextColor(resources.getColor(R.color.colorFinish));
                break;
            case 3:
                holder.typeView.setTextColor(resources.getColor(R.color.colorYellowStar));
                break;
            case 4:
                holder.typeView.setTextColor(resources.getColor(R.color.colorGreenBlue));
                break;
            case 5:
                holder.typeView.setTextColor(resources.getColor(R.color.colorTextSecondary));
                break;
            case 6:
                holder.typeView.setTextColor(resources.getColor(R.color.colorRed));
                break;
            case 7:
                holder.typeView.setTextColor(resources.getColor(R.color.colorLiteBlue));
                break;
            case 9:
                holder.typeView.setTextColor(resources.getColor(R.color.colorFileUpload));
                break;
        }
        if (question.required) {
            holder.requiredView.setText("必填");
        } else {
            holder.requiredView.setText("");
        }
        // The long-click listener on the number always returns true, so a long press there is
        // consumed and does not reach the content view's long-click handler.
        holder.sortView.setOnLongClickListener(v -> true);
        // Statements show sortButton in place of the number, because their number only repeats the
        // one before.
        if (question.isTypeStatement()) {
            holder.sortButton.setVisibility(View.VISIBLE);
            holder.sortView.setVisibility(View.INVISIBLE);
        } else {
            holder.sortButton.setVisibility(View.INVISIBLE);
            holder.sortView.setVisibility(View.VISIBLE);
        }

        if (clickListener != null) {
            // setTarget is called before handleClick, so the listener knows its question when it
            // handles the click.
            holder.contentView.setOnClickListener(v -> {
                clickListener.setTarget(question);
                clickListener.handleClick(question);
            });
        }
        holder.optionCountView.setClickable(true);

        if (!editable) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        if (actionListener != null) {
            // Listeners capture groupPosition at bind time. Each reorder ends with
            // notifyDataSetChanged, which rebinds so the captured positions stay current.
            holder.deleteButton.setOnClickListener(v -> {
                actionListener.onDeleteClick(groupPosition);
            });
            holder.likeButton.setOnClickListener(v -> {
                collapseSwipeMenu(holder);
                actionListener.onLikeClick(groupPosition);
            });
        }
        // With editing off, returning false leaves the long press unconsumed. Otherwise a long
        // press first closes an open swipe menu, and only when the menu is already closed is it
        // passed to the listener.
        holder.contentView.setOnLongClickListener(v -> {
            if (!editable) {
                // 禁止编辑就直接跳过
                return false;
            }
            if (holder.swipeMenu.isExpanded()) {
                // 已经展开时收起菜单
                collapseSwipeMenu(holder);
            } else {
                actionListener.onContentLongClick(groupPosition);
            }
            return true;
        });

        // Hides the expand indicator and the more button while the menu is open;
        // onSwipeMenuCollapsed below restores them, again keeping the indicator hidden for
        // statements.
        holder.moreButton.setOnClickListener(view -> {
            holder.expandIndicator.setVisibility(View.INVISIBLE);
            holder.moreButton.setVisibility(View.INVISIBLE);
            holder.swipeMenu.expand();
        });
        holder.closeButton.setOnClickListener(view -> {
            collapseSwipeMenu(holder);
        });
        holder.swipeMenu.setSwipeMenuExpandStateChangeListener(new SwipeMenuExpandStateChangeListener() {
            @Override
            public void onSwipeMenuExpanded() {

            }

            @Override
            public void onSwipeMenuCollapsed() {
                holder.expandIndicator.setVisibility(question.isTypeStatement() ?
                        View.INVISIBLE : View.VISIBLE);
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        });
        holder.dividerView.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);

        // 跳转动作部分
        if (question.getSortId() != allQuestions.size() - 1) {
            holder.jumpActionButton.setVisibility(View.VISIBLE);
            if (question.isEmptyJumpAction()) {
                holder.jumpActionButton.setImageTintList(ColorStateList.valueOf(
                        resources.getColor(R.color.colorTextThirty)));
            } else {
                holder.jumpActionButton.setImageTintList(ColorStateList.valueOf(
                        resources.getColor(R.color.colorAccent)));
            }
            holder.jumpActionButton.setOnClickListener(v -> actionListener.onJumpActionClick(groupPosition));
        } else {
            holder.jumpActionButton.setVisibility(View.GONE);
        }

        // question.extra must be non-null here; the message button is tinted grey when there is no
        // append response and light blue when there is one.
        if (question.extra.isEmptyAppendResponse()) {
            holder.messageButton.setImageTintList(ColorStateList.valueOf(
                    resources.getColor(R.color.colorTextThirty)));
        } else {
            holder.messageButton.setImageTintList(ColorStateList.valueOf(
                    resources.getColor(R.color.colorLiteBlue)));
        }
        holder.messageButton.setOnClickListener(v -> actionListener.onMessageClick(groupPosition));
    }

    private void collapseSwipeMenu(QuestionViewHolder holder) {
        holder.swipeMenu.collapse();
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getChildItemViewType: 1 gives option rows, 2 gives a rating preview,
        // and 3 or anything else gives an input preview.
        switch (viewType) {
            case 1:
                return new OptionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_option, parent, false));
            case 2:
                return new RatingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_expand_type_rating, parent, false));
            default:
                return new InputViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_expand_type_input, parent, false));
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int viewType) {
        Question question = filteredQuestions.get(groupPosition);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                clickListener.setTarget(question);
                clickListener.handleClick(question);
            });
        }

        // The holder classes cast here must match what getChildItemViewType chose for the same
        // type, since the view type picks which holder class was created.
        switch (question.type) {
            case 1:
            case 2:
            case 6:
                OptionViewHolder optionHolder = (OptionViewHolder) holder;
                // Types 2 and 6 also use this path; only type 2 draws a checkbox icon, and types 1
                // and 6 draw a radio icon.
                optionHolder.optionTitle.setText(question.options.get(childPosition).title);
                if (question.type == 2) {
                    optionHolder.typeButton.setImageResource(R.drawable.ic_action_check_box_outline_blank);
                } else {
                    optionHolder.typeButton.setImageResource(R.drawable.ic_action_radio_button_unchecked);
                }
                break;
            case 3:
                RatingViewHolder ratingHolder = (RatingViewHolder) holder;
                // The star count, min label and max label all come from question.extra, so this
                // preview follows the rating settings.
                ratingHolder.ratingBar.setNumStars(question.extra.getRatingMaxNum());
                ratingHolder.ratingMinLabel.setText(question.extra.ratingMinText);
                ratingHolder.ratingMaxLabel.setText(question.extra.ratingMaxText);
                break;
            case 4:
            case 5:
            case 7:
            case 9:
                InputViewHolder inputHolder = (InputViewHolder) holder;
                switch (question.type) {
                    case 4:
                        if (TextUtils.isEmpty(question.extra.textValidateName)) {
                            inputHolder.inputField.setText(R.string.question_list_item_text);
                        } else {
                            inputHolder.inputField.setText(question.extra.textValidateName);
                        }
                        break;
                    case 5:
                        inputHolder.inputField.setText(R.string.question_list_item_textarea);
                        break;
                    case 7:
                        // A timeSelectType of 0, 1 or 2 picks the time, date or date-and-time
                        // placeholder; any other value clears the text so a recycled row shows no
                        // stale placeholder.
                        switch (question.extra.timeSelectType) {
                            case 0:
                                inputHolder.inputField.setText("选择时间");
                                break;
                            case 1:
                                inputHolder.inputField.setText("选择日期");
                                break;
                            case 2:
                                inputHolder.inputField.setText("选择日期和时间");
                                break;
                            default:
                                inputHolder.inputField.setText("");
                        }
                        break;
                    case 9:
                        // With no file-type limit, the generic text placeholder is shown;
                        // otherwise AppUtils turns limitFileType into a display name.
                        if (TextUtils.isEmpty(question.extra.limitFileType)) {
                            inputHolder.inputField.setText(R.string.question_list_item_text);
                        } else {
                            inputHolder.inputField.setText(
                                    AppUtils.getFileTypeName(question.extra.limitFileType));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(QuestionViewHolder groupViewHolder, int groupPosition, int x, int y, boolean expand) {
        // An open swipe menu blocks expanding and collapsing. Otherwise only a touch on the
        // indicator or the option count toggles the group, so taps elsewhere reach the content
        // click listener.
        if (groupViewHolder.swipeMenu.isExpanded()) {
            return false;
        }
        return ViewUtils.hitTest(groupViewHolder.expandIndicator, x, y)
                || ViewUtils.hitTest(groupViewHolder.optionCountView, x, y);
    }

    @Override
    public boolean onCheckChildCanStartDrag(BaseViewHolder childViewHolder, int groupPosition, int childPosition, int x, int y) {
        return false;
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange onGetGroupItemDraggableRange(QuestionViewHolder holder, int position) {
        return null;
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange onGetChildItemDraggableRange(BaseViewHolder holder, int groupPosition, int childPosition) {
        // A child may move only within its own group, since the range starts and ends at
        // groupPosition.
        return new com.h6ah4i.android.widget.advrecyclerview.expandable.GroupPositionItemDraggableRange(
                groupPosition, groupPosition);
    }

    @Override
    public boolean onCheckGroupCanStartDrag(QuestionViewHolder holder, int groupPosition, int childPosition, int dropPosition) {
        // Group drag needs editing on and the row's swipe menu closed, which keeps a drag from
        // starting on a row showing its action buttons.
        return editable && !holder.swipeMenu.isExpanded();
    }

    @Override
    public boolean onCheckChildCanDrop(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        return true;
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
        if (sortListener != null) {
            // Tells the sort listener which group started moving before the list refreshes.
            sortListener.onItemClick(groupPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        // A drop in place changes nothing, so no renumbering happens, but the sort listener is
        // still told the result.
        if (fromGroupPosition == toGroupPosition) {
            if (sortListener != null) {
                // 触发改变回调
                sortListener.onItemChanged(fromGroupPosition, toGroupPosition, result);
            }
            return;
        }
        // Moves one element within the affected range. For [A,B,C,D] from 1 to 3,
        // subList(1,4)=[B,C,D] rotated by -1 gives [A,C,D,B]. From 3 to 1, the same range rotated
        // by 1 gives [A,D,B,C].
        if (fromGroupPosition < toGroupPosition){
            Collections.rotate(filteredQuestions.subList(fromGroupPosition, toGroupPosition + 1), -1);
        } else {
            Collections.rotate(filteredQuestions.subList(toGroupPosition, fromGroupPosition + 1), 1);
        }

        // Same numbering as setQuestions. It walks allQuestions, which holds the rotated order
        // only because it is the same list object as filteredQuestions.
        int displaySortId = 0;
        for (int i = 0; i < allQuestions.size(); i++) {
            Question question = allQuestions.get(i);
            question.sortId = i;
            if (!question.isTypeStatement()){
                question.displaySortId = ++displaySortId;
            }
            else {
                question.displaySortId = displaySortId;
            }
        }

        if (sortListener != null) {
            // 触发改变回调
            sortListener.onItemChanged(fromGroupPosition, toGroupPosition, result);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
        if (fromChildPosition == toChildPosition) {
            return;
        }
        // Reorders the group's options in place with the same rotate trick as group moves; from
        // and to are both inside one group because of the child draggable range.
        List<Option> options = filteredQuestions.get(fromGroupPosition).getOptions();
        if (fromChildPosition < toChildPosition) {
            Collections.rotate(options.subList(fromChildPosition, toChildPosition + 1), -1);
        } else {
            Collections.rotate(options.subList(toChildPosition, fromChildPosition + 1), 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Left empty because the data is reordered only once, on drop, in onGroupDragFinished and
     * onChildDragFinished.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Type 9 is not listed and gets 0, which onCreateChildViewHolder's default branch also
        // turns into an InputViewHolder, matching the cast in onBindChildViewHolder.
        switch (filteredQuestions.get(groupPosition).type) {
            case 1:
            case 2:
            case 6:
                return 1;
            case 3:
                return 2;
            case 4:
            case 5:
            case 7:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public boolean onCheckGroupCanDrop(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Row actions of the group view; each receives the group position captured when the row was
     * last bound.
     */
    public interface QuestionActionListener {
        void onDeleteClick(int position);
        void onContentLongClick(int position);
        void onJumpActionClick(int position);
        void onMessageClick(int position);
        void onLikeClick(int position);
    }

    public interface ActionListener {
        void onDeleteClick(int position);
        void onMoveUpClick(int position);
        void onEditClick(int position);
        void onMoveDownClick(int position);
        void onCopyClick(int position);
    }

    // region handle view holder
    abstract static class BaseViewHolder extends AbstractDraggableItemViewHolder
            implements ExpandableItemViewHolder {
        private final ExpandableItemState expandState = new ExpandableItemState();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getExpandStateFlags() {
            return expandState.getFlags();
        }

        @Override
        public void setExpandStateFlags(int position) {
            expandState.setFlags(position);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return expandState;
        }
    }

    static class QuestionViewHolder extends BaseViewHolder {
        /**
         * The clickable body of the row; it receives the click and long-click listeners and
         * supplies Resources for colors and strings.
         */
        View contentView;
        TextView titleView;
        ExpandableItemIndicator expandIndicator;
        TextView typeView;
        TextView requiredView;
        TextView optionCountView;
        TextView sortView;
        ImageButton sortButton;
        ImageButton deleteButton;
        ImageButton likeButton;
        ImageButton moreButton;
        ImageButton closeButton;
        /**
         * Holds the row's action buttons. Whether it is expanded controls long-click handling,
         * expand/collapse and whether a drag may start.
         */
        SwipeMenuLayout swipeMenu;
        View dividerView;
        ImageButton jumpActionButton;
        ImageButton messageButton;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            swipeMenu = itemView.findViewById(R.id.swipeMenuLayout);
            contentView = itemView.findViewById(R.id.content);
            titleView = itemView.findViewById(R.id.tvQuestionTitle);
            expandIndicator = itemView.findViewById(R.id.ibExpand);
            typeView = itemView.findViewById(R.id.tvQuestionType);
            requiredView = itemView.findViewById(R.id.tvRequired);
            optionCountView = itemView.findViewById(R.id.tvOptionCount);
            sortView = itemView.findViewById(R.id.tvSort);
            sortButton = itemView.findViewById(R.id.btnSort);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            likeButton = itemView.findViewById(R.id.btnLike);
            moreButton = itemView.findViewById(R.id.ibMore);
            closeButton = itemView.findViewById(R.id.ibClose);
            dividerView = itemView.findViewById(R.id.divider);
            jumpActionButton = itemView.findViewById(R.id.ibJumpAction);
            messageButton = itemView.findViewById(R.id.btnMessage);
        }
    }

    static class OptionViewHolder extends BaseViewHolder {
        /**
         * Used for choice-type children; the icon in typeButton is swapped between checkbox and
         * radio on each bind.
         */
        TextView optionTitle;
        ImageButton typeButton;

        public OptionViewHolder(View itemView) {
            super(itemView);
            optionTitle = itemView.findViewById(R.id.tvOptionTitle);
            typeButton = itemView.findViewById(R.id.ibType);
            itemView.findViewById(R.id.tvSort);
            itemView.findViewById(R.id.divider);
        }
    }

    static class RatingViewHolder extends BaseViewHolder {
        /**
         * Set up on each bind from the question's rating settings: star count and min/max labels.
         */
        RatingBar ratingBar;
        TextView ratingMinLabel;
        TextView ratingMaxLabel;

        public RatingViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.content);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            ratingMinLabel = itemView.findViewById(R.id.tvRatingTextMin);
            ratingMaxLabel = itemView.findViewById(R.id.tvRatingTextMax);
        }
    }

    static class InputViewHolder extends BaseViewHolder {
        /**
         * A single text view used as a placeholder preview for input, time and file questions.
         */
        TextView inputField;

        public InputViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.content);
            inputField = itemView.findViewById(R.id.tvInput);
        }
    }
    // endregion
}
