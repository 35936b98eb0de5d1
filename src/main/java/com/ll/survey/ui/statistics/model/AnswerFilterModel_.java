/*
 * Epoxy model for an answer filter row. It extends AnswerFilterModel with chainable setters and
 * the validation, equality and hashing that Epoxy needs. Every setter calls onMutation before
 * writing, so Epoxy can refuse changes made after the model is added to a controller.
 * handlePreBind and handlePostBind then check that the state did not change before or during
 * binding. equals and hashCode decide whether Epoxy's diff treats a row as changed, so they must
 * cover the same fields.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;

import java.util.List;

/**
 * List model for one answer filter row (AnswerFilterModel). chooseQuestion, choose and remove set
 * the question, answer and close click listeners.
 */
public class AnswerFilterModel_ extends AnswerFilterModel implements GeneratedModel<AnswerFilterModel.Holder> {

    @Override
    protected AnswerFilterModel.Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AnswerFilterModel.Holder objectToBind, int position) {
        // Compares the model's current hash code with the one taken when it was added, and reports
        // the adapter position if they differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AnswerFilterModel.Holder objectToBind, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public AnswerFilterModel_ question(String question) {
        onMutation();
        this.question = question;
        return this;
    }

    public AnswerFilterModel_ answers(List<String> answers) {
        onMutation();
        this.answers = answers;
        return this;
    }

    public AnswerFilterModel_ chooseQuestion(OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder> listener) {
        onMutation();
        // The listener is wrapped so that a click calls it with this model, the bound holder, the
        // clicked view and the position. Passing null clears the click.
        this.questionClickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
        return this;
    }

    public AnswerFilterModel_ choose(OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder> listener) {
        onMutation();
        // Same wrapping as chooseQuestion, for the answer click.
        this.answerClickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
        return this;
    }

    public AnswerFilterModel_ remove(OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder> listener) {
        onMutation();
        // Same wrapping, for the close click.
        this.closeClickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
        return this;
    }

    @Override
    public AnswerFilterModel_ id(long id) {
        // Overridden only to return this type, so id calls chain with the setters above.
        super.id(id);
        return this;
    }

    public AnswerFilterModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_answer_filter;
    }

    /**
     * Click listeners count only by whether they are set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The base model's equality must hold before the fields of this row are compared.
        if (!(o instanceof AnswerFilterModel_) || !super.equals(o)) {
            return false;
        }
        AnswerFilterModel_ that = (AnswerFilterModel_) o;
        // Two rows built with different listener objects still compare equal, so a rebuild that
        // only creates fresh lambdas is not seen as a change.
        return (question != null ? question.equals(that.question) : that.question == null)
                && (answers != null ? answers.equals(that.answers) : that.answers == null)
                && (questionClickListener == null) == (that.questionClickListener == null)
                && (answerClickListener == null) == (that.answerClickListener == null)
                && (closeClickListener == null) == (that.closeClickListener == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 when set and 0 when not, so equal models hash
        // alike.
        int result = super.hashCode();
        result = 31 * result + (question != null ? question.hashCode() : 0);
        result = 31 * result + (answers != null ? answers.hashCode() : 0);
        result = 31 * result + (questionClickListener != null ? 1 : 0);
        result = 31 * result + (answerClickListener != null ? 1 : 0);
        result = 31 * result + (closeClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listeners are left out of this text.
        return "AnswerFilterModel_{question=" + question + ", answers=" + answers + "}" + super.toString();
    }
}
