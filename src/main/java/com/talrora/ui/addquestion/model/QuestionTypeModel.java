/*
 * Epoxy model for one clickable row with an icon, a type name and an optional remove icon,
 * completing QuestionTypeModelBase with fluent setters, holder creation and the layout. Each
 * setter calls onMutation before writing, so a change after the model is added to a controller
 * gets reported. addTo records the hash that handlePreBind and handlePostBind compare against.
 * equals and hashCode cover the six attributes and whether each lifecycle listener is set, which
 * gives Epoxy's diff what it needs to decide whether a row must be rebound.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;

public class QuestionTypeModel extends QuestionTypeModelBase implements GeneratedModel<QuestionTypeModelBase.QuestionTypeHolder>, ChoiceTypeItem {
    /**
     * Lifecycle listeners; equality and hashing look only at whether each one is set.
     */
    private OnModelBoundListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, QuestionTypeModelBase.QuestionTypeHolder dataBinding, final int position) {
        // Runs before bind and fails when the hash differs from the one recorded in addTo, meaning
        // the model was changed after being added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void unbind(QuestionTypeModelBase.QuestionTypeHolder holder) {
        // The base unbind runs first, then the unbound listener, if set, is notified.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QuestionTypeModel)) return false;
        // super.equals compares the base model state such as the id, before the fields of this
        // class are checked.
        if (!super.equals(o)) return false;
        QuestionTypeModel that = (QuestionTypeModel) o;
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
        // iconResId is an Integer and compares by value; both click listeners use their own
        // equals, so a listener object that keeps Object's identity equals and is created anew
        // each build makes rows differ.
        if (iconResId != null ? !iconResId.equals(that.iconResId) : that.iconResId != null) {
            return false;
        }
        if (typeName != null ? !typeName.equals(that.typeName) : that.typeName != null) {
            return false;
        }
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
            return false;
        }
        if (header != that.header) {
            return false;
        }
        if (disable != that.disable) {
            return false;
        }
        if (removeClickListener != null ? !removeClickListener.equals(that.removeClickListener) : that.removeClickListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field as 31 * result + value, wrapping on overflow; with header true and
        // disable false, the last value r before them becomes 31 * (31 * r + 1).
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (iconResId != null ? iconResId.hashCode() : 0);
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (header ? 1 : 0);
        result = 31 * result + (disable ? 1 : 0);
        result = 31 * result + (removeClickListener != null ? removeClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "QuestionTypeModel_{"+
                "iconResId=" + iconResId +
                ", typeName=" + typeName +
                ", clickListener=" + clickListener +
                ", header=" + header +
                ", disable=" + disable +
                ", removeClickListener=" + removeClickListener +
                "}" + super.toString();
    }

    @Override
    protected QuestionTypeModelBase.QuestionTypeHolder createNewHolder() {
        // One holder per inflated row; its bindView caches the four views.
        return new QuestionTypeModelBase.QuestionTypeHolder();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model, then records the hash that the two bind checks compare with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * True renders the type name bold in the accent color.
     */
    public QuestionTypeModel setHeader(boolean header) {
        onMutation();
        this.header = header;
        return this;
    }

    /**
     * Non-null makes the remove icon visible and wraps the listener so it receives this model;
     * null hides the icon on bind.
     */
    public QuestionTypeModel setRemoveClickListener(OnModelClickListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> removeClickListener) {
        onMutation();
        if (removeClickListener == null) {
            this.removeClickListener = null;
        } else {
            this.removeClickListener = new WrappedEpoxyModelClickListener<>(removeClickListener);
        }
        return this;
    }

    @Override
    public void handlePostBind(QuestionTypeModelBase.QuestionTypeHolder dataBinding, int position) {
        // After bind, the bound listener runs and then the hash check catches changes made by bind
        // or by that listener.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    /**
     * Drawable resource id for the icon; null clears the icon on bind.
     */
    public QuestionTypeModel setIconResId(Integer iconResId) {
        onMutation();
        this.iconResId = iconResId;
        return this;
    }

    public QuestionTypeModel setTypeName(String typeName) {
        onMutation();
        this.typeName = typeName;
        return this;
    }

    /**
     * Both this and setClickListener write clickListener, so whichever is called last wins; this
     * one wraps a model-aware listener.
     */
    public QuestionTypeModel setModelClickListener(OnModelClickListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    /**
     * Plain view listener, stored as given without wrapping.
     */
    public QuestionTypeModel setClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    /**
     * True makes bind drop the click listener and tint the icon with colorTextThirty.
     */
    public QuestionTypeModel setDisable(boolean disable) {
        onMutation();
        this.disable = disable;
        return this;
    }

    /**
     * Numeric id passed to the base id(long), returned as this type for chaining.
     */
    public QuestionTypeModel setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Epoxy hashes the key into the model's long id, so equal keys give equal ids.
     */
    public QuestionTypeModel setStringId(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Layout inflated per row; it must contain the ids that QuestionTypeHolder looks up.
        return R.layout.rv_item_choice_question_type;
    }
}
