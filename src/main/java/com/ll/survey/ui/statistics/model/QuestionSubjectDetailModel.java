/*
 * Concrete Epoxy model for a question's answer detail row, extending QuestionAnswerModel and using
 * its Holder and the rv_item_question_subject_detail layout. Each fluent setter records a change
 * through onMutation, then writes one of the inherited answers, question, showAnswer or
 * click-listener fields, and returns this for chaining. equals and hashCode compare those fields
 * so Epoxy can tell whether a row must be bound again. The pre- and post-bind hooks check that
 * nothing changed after the model was added to a controller.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Answer;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

import java.util.List;

public class QuestionSubjectDetailModel extends QuestionAnswerModel
    implements com.airbnb.epoxy.GeneratedModel<QuestionAnswerModel.Holder>,
        OverviewModelBuilder {
  private com.airbnb.epoxy.OnModelBoundListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> boundListener;
  /**
   * Holds an OnModelUnboundListener, and unbind is the method that notifies it.
   */
  private com.airbnb.epoxy.OnModelUnboundListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> visibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> visibilityStateChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> unboundListener;

  @Override
  public void unbind(QuestionAnswerModel.Holder object) {
    // Runs the parent unbind first, then reports the released holder to that listener if one is
    // set.
    super.unbind(object);
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QuestionSubjectDetailModel)) return false;
    // The base model's own state must match before this model's fields are compared.
    if (!super.equals(o)) return false;
    QuestionSubjectDetailModel that = (QuestionSubjectDetailModel) o;
    // Lifecycle listeners only count by whether they are set
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    // Null-safe comparison: two nulls match, and one null against a value never matches.
    if (answers != null ? !answers.equals(that.answers) : that.answers != null) return false;
    if (question != null ? !question.equals(that.question) : that.question != null) return false;
    if (showAnswer != that.showAnswer) return false;
    if (downloadClickListener != null ? !downloadClickListener.equals(that.downloadClickListener) : that.downloadClickListener != null) return false;
    if (copyClickListener != null ? !copyClickListener.equals(that.copyClickListener) : that.copyClickListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and folds each field in with the 31 multiplier, in the same order
    // as equals. Lifecycle listeners contribute only 1 or 0.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (answers != null ? answers.hashCode() : 0);
    result = 31 * result + (question != null ? question.hashCode() : 0);
    result = 31 * result + (showAnswer ? 1 : 0);
    result = 31 * result + (downloadClickListener != null ? downloadClickListener.hashCode() : 0);
    result = 31 * result + (copyClickListener != null ? copyClickListener.hashCode() : 0);
    return result;
  }

  public Question getQuestion() {
    return question;
  }

  @Override
  public String toString() {
    // Lists the bound fields, followed by the base model's own description.
    return "QuestionAnswerModel_{" +
        "answers=" + answers +
        ", question=" + question +
        ", nightMode=" + showAnswer +
        ", downloadFileClickListener=" + downloadClickListener +
        ", copyClickListener=" + copyClickListener +
        "}" + super.toString();
  }

  @Override
  protected QuestionAnswerModel.Holder createNewHolder() {
    return new QuestionAnswerModel.Holder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // Adds the model to the controller, then registers it with the controller's debug validation.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public QuestionSubjectDetailModel setDownloadFileClickListener(
      com.airbnb.epoxy.OnModelClickListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> downloadFileClickListener) {
    {
      // onMutation lets Epoxy flag changes made after the model was added to a controller, so it
      // must run before each write.
      onMutation();
    }
    // A null argument clears the field. Otherwise the listener is wrapped so that clicks reach the
    // callback together with this model and its holder.
    if (downloadFileClickListener == null) {
      this.downloadClickListener = null;
    } else {
      this.downloadClickListener = new WrappedEpoxyModelClickListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder>(downloadFileClickListener);
    }
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      com.ll.survey.ui.statistics.model.QuestionAnswerModel.Holder object, final int position
  ) {
    // Compares the current state with what was recorded when the model was added, and reports any
    // change in between with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(com.ll.survey.ui.statistics.model.QuestionAnswerModel.Holder object,
      int position) {
    if (boundListener != null) {
      // The bound listener is notified before the second check, so a change made inside it is also
      // caught.
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public QuestionSubjectDetailModel setAnswers(List<Answer> answers) {
    {
      onMutation();
    }
    this.answers = answers;
    return this;
  }

  public QuestionSubjectDetailModel setQuestion(Question question) {
    {
      onMutation();
    }
    this.question = question;
    return this;
  }

  public QuestionSubjectDetailModel setNightMode(boolean nightMode) {
    {
      onMutation();
    }
    // The nightMode argument is stored in showAnswer, which is the field that equals, hashCode and
    // toString read.
    this.showAnswer = nightMode;
    return this;
  }

  public QuestionSubjectDetailModel setCopyClickListener(
      com.airbnb.epoxy.OnModelClickListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder> copyClickListener) {
    {
      onMutation();
    }
    if (copyClickListener == null) {
      this.copyClickListener = null;
    } else {
      this.copyClickListener = new WrappedEpoxyModelClickListener<QuestionSubjectDetailModel, QuestionAnswerModel.Holder>(copyClickListener);
    }
    return this;
  }

  @Override
  public QuestionSubjectDetailModel id(long id) {
    // Returns this typed as QuestionSubjectDetailModel, so chaining keeps access to the setters
    // above.
    super.id(id);
    return this;
  }

  public QuestionSubjectDetailModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_question_subject_detail;
  }
}
