/*
 * Models one row of the edit list that shows an ActionItem with a question name and three click
 * callbacks, drawn from the rv_item_jump_action layout. Callers configure it through the chained
 * setters and then add it to an EpoxyController. addTo records the model's state, and the pre-bind
 * and post-bind hooks check that this state has not changed, so every change must happen before
 * the model is added. equals and hashCode cover the data fields and the click listeners, and Epoxy
 * uses them to decide whether the row needs rebinding.
 */
package com.ll.survey.ui.edit.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.ActionItem;
import com.ll.survey.ui.base.ModelClickListener;

/**
 * 题目跳转设置项
 */
public class JumpActionItemEpoxyModel extends JumpActionItemModel
        implements GeneratedModel<JumpActionItemModel.Holder>, SelectableModelMarker {

    /**
     * Lifecycle callbacks for this model. equals and hashCode only look at whether each one is
     * set, never at which instance it is.
     */
    private OnModelBoundListener<JumpActionItemEpoxyModel, JumpActionItemModel.Holder> bindListener;
    private OnModelUnboundListener<JumpActionItemEpoxyModel, JumpActionItemModel.Holder> unbindListener;
    private OnModelVisibilityStateChangedListener<JumpActionItemEpoxyModel, JumpActionItemModel.Holder> visibilityStateListener;
    private OnModelVisibilityChangedListener<JumpActionItemEpoxyModel, JumpActionItemModel.Holder> visibilityChangedListener;

    /**
     * The parent cleans up the holder first; only then is the unbind listener, if one is set, told
     * about the same holder.
     */
    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    /**
     * addWithDebugValidation runs after the model has joined the controller and records its
     * current hashCode. The later validateStateHasNotChangedSinceAdded calls compare against that
     * recorded value.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Called once binding is done. The bind listener gets the finished holder and position, and
     * the check that follows fails if the hashCode changed during binding, including any change
     * the listener made.
     */
    @Override
    public void handlePostBind(JumpActionItemModel.Holder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before binding and catches any change made between addTo and bind, such as a setter
     * called after the model was handed to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, Holder viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Overridden only so that chained calls keep this type, so that id(5).setQuestionName(...)
     * still compiles.
     */
    @Override
    public JumpActionItemEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_jump_action;
    }

    /**
     * Every setter calls onMutation before it writes the field, so Epoxy can report a change to a
     * model that already sits in a controller before that change lands.
     */
    public JumpActionItemEpoxyModel setTargetClickListener(ModelClickListener<ActionItem> targetClickListener) {
        onMutation();
        this.targetClickListener = targetClickListener;
        return this;
    }

    public JumpActionItemEpoxyModel setOptionClickListener(ModelClickListener<ActionItem> optionClickListener) {
        onMutation();
        this.optionClickListener = optionClickListener;
        return this;
    }

    public JumpActionItemEpoxyModel setRemoveListener(ModelClickListener<ActionItem> removeListener) {
        onMutation();
        this.removeListener = removeListener;
        return this;
    }

    public JumpActionItemEpoxyModel setQuestionName(String questionName) {
        onMutation();
        this.questionName = questionName;
        return this;
    }

    public JumpActionItemEpoxyModel setActionItem(ActionItem actionItem) {
        onMutation();
        this.actionItem = actionItem;
        return this;
    }

    /**
     * Two models are equal when the other object is a JumpActionItemEpoxyModel, the parent state
     * matches, the listeners are set in the same way, and every data field matches. Two null
     * fields count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JumpActionItemEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        JumpActionItemEpoxyModel that = (JumpActionItemEpoxyModel) o;

        // model listeners only count by whether they are set
        if ((bindListener == null) != (that.bindListener == null)) return false;
        if ((unbindListener == null) != (that.unbindListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if (actionItem != null ? !actionItem.equals(that.actionItem) : that.actionItem != null) return false;
        if (questionName != null ? !questionName.equals(that.questionName) : that.questionName != null) return false;
        // Click listeners are compared with equals. A new listener object that does not override
        // equals therefore makes an otherwise identical model differ, and Epoxy rebinds it.
        if (removeListener != null ? !removeListener.equals(that.removeListener) : that.removeListener != null) return false;
        if (optionClickListener != null ? !optionClickListener.equals(that.optionClickListener) : that.optionClickListener != null) return false;
        return targetClickListener != null ? targetClickListener.equals(that.targetClickListener) : that.targetClickListener == null;
    }

    /**
     * Mixes the parent hash with each field in the same order that equals uses, multiplying by 31
     * at each step; a listener adds 1 if set and 0 if not. For example, with a parent hash of 0
     * and only bindListener set, the four listener steps give 1, 31, 961 and 29791.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (actionItem != null ? actionItem.hashCode() : 0);
        result = 31 * result + (questionName != null ? questionName.hashCode() : 0);
        result = 31 * result + (removeListener != null ? removeListener.hashCode() : 0);
        result = 31 * result + (optionClickListener != null ? optionClickListener.hashCode() : 0);
        result = 31 * result + (targetClickListener != null ? targetClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JumpActionItemModel_{" +
                "actionItem=" + actionItem +
                ", questionName=" + questionName +
                ", removeListener=" + removeListener +
                ", optionClickListener=" + optionClickListener +
                ", targetClickListener=" + targetClickListener +
                "}" + super.toString();
    }

    /**
     * Supplies a new Holder whenever Epoxy needs a fresh view holder for this row.
     */
    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }
}
