/*
 * Concrete Epoxy model for a question entry in the statistics question menu, built on
 * QuestionMenuModel with the rv_item_statistics_question_model layout. Each setter calls
 * onMutation, writes one inherited attribute and returns this for chaining. The click setter wraps
 * an Epoxy model click listener into a plain view listener, which bind attaches. equals and
 * hashCode cover question, click listener, selection and index, so changing the selection or the
 * index makes Epoxy treat the row as changed.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

/**
 * Statistics the questions
 */
public class StatisticsQuestionModel
        extends QuestionMenuModel
        implements com.airbnb.epoxy.GeneratedModel<QuestionMenuModel.QuestionMenuHolder>, QuestionMenuMarker {
    private com.airbnb.epoxy.OnModelBoundListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder> boundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder> unboundListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder> visibilityStateChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder> visibilityChangedListener;

    @Override
    public void unbind(QuestionMenuModel.QuestionMenuHolder holder) {
        // The parent unbind runs first, then the unbound listener, if set, receives the holder.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StatisticsQuestionModel)) return false;
        // The base model's fields must match before the menu fields are compared.
        if (!super.equals(o)) return false;
        StatisticsQuestionModel that = (StatisticsQuestionModel) o;
        // Lifecycle listeners only count by whether they are set
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        // question is compared with Question.equals, so two distinct Question objects match only
        // when that method says so.
        if (question != null ? !question.equals(that.question) : that.question != null) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
        if (select != that.select) return false;
        // index is compared by value; moving a question from 2 to 3 makes the old and new models
        // unequal.
        return index == that.index;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field, with index added directly and select added as 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (question != null ? question.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (select ? 1 : 0);
        result = 31 * result + index;
        return result;
    }

    @Override
    public String toString() {
        return "QuestionMenuModel_{question=" + question + ", clickListener=" + clickListener
                + ", select=" + select + ", index=" + index + "}" + super.toString();
    }

    @Override
    protected QuestionMenuModel.QuestionMenuHolder createNewHolder() {
        // The holder starts empty, and Epoxy fills its views through bindView.
        return new QuestionMenuModel.QuestionMenuHolder();
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Debug validation is registered after the model is added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, QuestionMenuModel.QuestionMenuHolder object,
            final int position) {
        // Detects changes made after the model was added but before it is bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(QuestionMenuModel.QuestionMenuHolder object, int position) {
        if (boundListener != null) {
            // The bound listener runs before the check, so any change it makes is also caught.
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public StatisticsQuestionModel setQuestion(Question question) {
        onMutation();
        this.question = question;
        return this;
    }

    /**
     * A null argument stores null, and bind then leaves the root's existing click listener in
     * place. Otherwise the wrapper passes this model and its holder to the callback.
     */
    public StatisticsQuestionModel setClickListener(
            com.airbnb.epoxy.OnModelClickListener<StatisticsQuestionModel, QuestionMenuModel.QuestionMenuHolder> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    /**
     * Selected rows bind with the accent background and white text.
     */
    public StatisticsQuestionModel setSelect(boolean select) {
        onMutation();
        this.select = select;
        return this;
    }

    /**
     * index is the number shown in the sort view, so 5 displays "5".
     */
    public StatisticsQuestionModel setIndex(int index) {
        onMutation();
        this.index = index;
        return this;
    }

    @Override
    public StatisticsQuestionModel id(long id) {
        super.id(id);
        return this;
    }

    public StatisticsQuestionModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_statistics_question_model;
    }
}
