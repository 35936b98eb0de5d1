package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.a0;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.m;
import com.airbnb.epoxy.s;
import com.ll.survey.R;

/**
 * Concrete text-type model over ValidateTextTypeModel. It adds the listener fields, chained
 * setters, equality and the rv_item_text_model layout.
 */
public class TypeTextModel extends ValidateTextTypeModel implements s<ValidateTextTypeModel.ValidateTextTypeHolder>, ModelMarker {
    private a0<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> boundListener;
    private e0<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> visibilityChangedListener;
    private g0<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> unboundListener;
    private f0<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> visibilityStateChangedListener;

    public TypeTextModel() {
        super();
    }

    @Override
    public void e(ValidateTextTypeModel.ValidateTextTypeHolder object) {
        super.e(object);
        // visibilityChangedListener runs, when set, after the superclass call.
        if (visibilityChangedListener != null) {
            visibilityChangedListener.a(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TypeTextModel)) return false;
        if (!super.equals(o)) return false;
        TypeTextModel that = (TypeTextModel) o;
        // The four listener fields count only by presence. Two models holding different non-null
        // bound listeners still compare equal here.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        // listener and selectedPosition are compared with equals, and null matches only null.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
        if (selectedPosition != null ? !selectedPosition.equals(that.selectedPosition) : that.selectedPosition != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // hashCode hashes exactly the fields equals checks, in the same order, so equal models
        // hash equally. Listener fields add 1 or 0.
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
        // The labels differ from the field names. listener prints as configChangeListener and
        // selectedPosition as validateType, matching the setter names.
        return "TypeTextModel_{" +
                "configChangeListener=" + listener +
                ", validateType=" + selectedPosition +
                "}" + super.toString();
    }

    @Override
    protected ValidateTextTypeModel.ValidateTextTypeHolder j() {
        return new ValidateTextTypeModel.ValidateTextTypeHolder();
    }

    @Override
    public void a(m modelCollector) {
        super.a(modelCollector);
        b(modelCollector);
    }

    @Override
    public void a(EpoxyViewHolder holder, ValidateTextTypeModel.ValidateTextTypeHolder boundHolder,
                  int position) {
        a("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void a(ValidateTextTypeModel.ValidateTextTypeHolder object, int position) {
        // The bound listener is read into a local and runs before the call that carries the bind
        // position.
        a0<TypeTextModel, ValidateTextTypeModel.ValidateTextTypeHolder> listener = boundListener;
        if (listener != null) {
            listener.a(this, object, position);
        }
        a("The model was changed during the bind call.", position);
    }

    /**
     * Each setter calls h() before writing its field, then returns this for chaining.
     */
    public TypeTextModel setConfigChangeListener(
            OptionChangeListener listener) {
        h();
        this.listener = listener;
        return this;
    }

    /**
     * Stored as selectedPosition. A null Integer is allowed and compares equal only to null.
     */
    public TypeTextModel setValidateType(Integer selectedPosition) {
        h();
        this.selectedPosition = selectedPosition;
        return this;
    }

    @Override
    public TypeTextModel a(long id) {
        super.a(id);
        return this;
    }

    public TypeTextModel setIdText(@Nullable CharSequence charSequence) {
        super.a(charSequence);
        return this;
    }

    @Override
    @LayoutRes
    protected int a() {
        return R.layout.rv_item_text_model;
    }
}
