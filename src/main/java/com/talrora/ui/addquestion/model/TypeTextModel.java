/*
 * Concrete Epoxy model for the text-type question row, built on ValidateTextTypeModel and its
 * ValidateTextTypeHolder. Two chained setters fill the inherited listener and selectedPosition
 * fields, each calling onMutation first. equals, hashCode and toString cover those two fields and
 * whether the lifecycle listeners are set. addTo records the state, and handlePreBind and
 * handlePostBind verify it was not changed after adding or during bind.
 */
package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class TypeTextModel extends ValidateTextTypeModel implements GeneratedModel<ValidateTextTypeModel.ValidateTextTypeHolder>, ModelMarker {
    /**
     * As in the footer model, the names and types of these fields are crossed, and
     * visibilityChangedListener is the one unbind notifies.
     */
    private OnModelBoundListener<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> boundListener;
    private OnModelUnboundListener<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> unboundListener;
    private OnModelVisibilityChangedListener<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> visibilityStateChangedListener;

    public TypeTextModel() {
        super();
    }

    @Override
    public void unbind(ValidateTextTypeModel.ValidateTextTypeHolder object) {
        // The base unbind runs before the unbound-type listener is called.
        super.unbind(object);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TypeTextModel)) return false;
        // Equality needs the same class and equal base state, plus the same presence of the four
        // lifecycle listeners and equal listener and selectedPosition.
        if (!super.equals(o)) return false;
        TypeTextModel that = (TypeTextModel) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
        // selectedPosition is a boxed Integer, so it is compared by value with equals, and null
        // equals only null.
        if (selectedPosition != null ? !selectedPosition.equals(that.selectedPosition) : that.selectedPosition != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The fields and order match equals, so equal models give equal hashes.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (selectedPosition != null ? selectedPosition.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels differ from the fields: listener prints as configChangeListener and
        // selectedPosition as validateType.
        return "TypeTextModel_{" +
                "configChangeListener=" + listener +
                ", validateType=" + selectedPosition +
                "}" + super.toString();
    }

    @Override
    protected ValidateTextTypeModel.ValidateTextTypeHolder createNewHolder() {
        return new ValidateTextTypeModel.ValidateTextTypeHolder();
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // This records the model's state when added, for the later bind checks.
        addWithDebugValidation(modelCollector);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ValidateTextTypeModel.ValidateTextTypeHolder boundHolder,
                  int position) {
        // This throws if the model changed between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void handlePostBind(ValidateTextTypeModel.ValidateTextTypeHolder object, int position) {
        // This local variable shadows the inherited listener field; it holds boundListener, which
        // is notified before the post-bind check.
        OnModelBoundListener<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Assigns the inherited listener field, which equals and hashCode compare.
     */
    public TypeTextModel setConfigChangeListener(
            OptionChangeListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * The validate type is stored as the Integer selectedPosition, and null is accepted.
     */
    public TypeTextModel setValidateType(Integer selectedPosition) {
        onMutation();
        this.selectedPosition = selectedPosition;
        return this;
    }

    @Override
    public TypeTextModel id(long id) {
        // This override only narrows the return type so chaining keeps TypeTextModel.
        super.id(id);
        return this;
    }

    public TypeTextModel setIdText(@Nullable CharSequence charSequence) {
        // The id is taken from a CharSequence, and the method returns this for chaining.
        super.id(charSequence);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from rv_item_text_model.
        return R.layout.rv_item_text_model;
    }
}
