/*
 * Epoxy model wrapping one Question whose time selection is edited through TimeTypeModelBase's
 * radio group. question(...) sets the only attribute after calling onMutation, and addTo records
 * the model hash that handlePreBind and handlePostBind check. equals and hashCode compare the
 * question plus whether each lifecycle listener is set.
 */
package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

public class TimeTypeModel extends TimeTypeModelBase implements GeneratedModel<TimeTypeModelBase.TimeTypeHolder>, TimeTypeItem {
    /**
     * Lifecycle listeners; only whether each is set affects equality and hashing.
     */
    private OnModelBoundListener<TimeTypeModel, TimeTypeModelBase.TimeTypeHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<TimeTypeModel, TimeTypeModelBase.TimeTypeHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<TimeTypeModel, TimeTypeModelBase.TimeTypeHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<TimeTypeModel, TimeTypeModelBase.TimeTypeHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;


    @Override
    public void handlePreBind(final EpoxyViewHolder holder, TimeTypeModelBase.TimeTypeHolder dataBinding, final int position) {
        // Runs before bind and fails when the hash no longer matches the one recorded in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void unbind(TimeTypeModelBase.TimeTypeHolder holder) {
        // The base unbind runs first, then the unbound listener, if set.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TimeTypeModel)) return false;
        // super.equals compares the base model state, such as the id, first.
        if (!super.equals(o)) return false;
        TimeTypeModel that = (TimeTypeModel) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Rows match only when Question.equals says their questions match; two null questions also
        // match.
        if (question != null ? !question.equals(that.question) : that.question != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With no listeners set and a null question, the five steps only multiply: a base hash b
        // becomes 31^5 * b = 28629151 * b, wrapping on overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (question != null ? question.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TypeTimeModel_{"+
                "question=" + question +
                "}" + super.toString();
    }

    @Override
    protected TimeTypeModelBase.TimeTypeHolder createNewHolder() {
        // One holder per inflated view; its bindView takes the root as the radio group.
        return new TimeTypeModelBase.TimeTypeHolder();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model, then records the hash that the two bind checks compare with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(TimeTypeModelBase.TimeTypeHolder dataBinding, int position) {
        // After bind, the bound listener runs and then the hash check catches changes made by bind
        // or by that listener.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    /**
     * The question must be non-null with a non-null extra before bind, which reads and writes
     * question.extra.timeSelectType.
     */
    public TimeTypeModel question(Question question) {
        onMutation();
        this.question = question;
        return this;
    }

    @Override
    public TimeTypeModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Epoxy hashes the string key into the model's long id.
     */
    public TimeTypeModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The root of this layout must be a RadioGroup, because TimeTypeHolder casts the root
        // view.
        return R.layout.rv_item_time_model;
    }
}
