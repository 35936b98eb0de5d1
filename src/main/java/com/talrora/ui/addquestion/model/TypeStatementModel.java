/*
 * Epoxy model for the statement row of the add-question list; it inflates
 * rv_item_add_question_type_statement into a TextInputHolder. It adds to TextInputBaseModel the
 * lifecycle hooks Epoxy expects: setters that report mutation, checks that the model is unchanged
 * between being added and being bound, and optional bound and unbound listeners. equals and
 * hashCode cover statementMsg and statementMsgChangeListener, so Epoxy's diffing rebinds the row
 * when either one changes.
 */
package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

public class TypeStatementModel extends TextInputBaseModel
        implements com.airbnb.epoxy.GeneratedModel<TextInputBaseModel.TextInputHolder>, TextInputModelType {

    /**
     * Optional callbacks. equals and hashCode consider only whether each one is set, not which
     * instance it is, so replacing one listener with another does not count as a change.
     */
    private com.airbnb.epoxy.OnModelBoundListener<TypeStatementModel, TextInputHolder> onModelBoundListener;
    private OnModelUnboundListener<TypeStatementModel, TextInputHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<TypeStatementModel, TextInputHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TypeStatementModel, TextInputHolder> visibilityChangedListener;

    @Override
    public void unbind(TextInputHolder holder) {
        super.unbind(holder);
        OnModelUnboundListener<TypeStatementModel, TextInputHolder> unboundListener = this.onModelUnboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TypeStatementModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TypeStatementModel other = (TypeStatementModel) o;
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (other.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
            return false;
        }
        // Null-safe comparison: two null messages are equal, while a null and a non-null message
        // are not.
        if (statementMsg != null ? !statementMsg.equals(other.statementMsg) : other.statementMsg != null) {
            return false;
        }
        // Unlike the four callbacks, the watcher is compared with equals, so a new TextWatcher
        // instance makes the models unequal unless that watcher overrides equals.
        if (statementMsgChangeListener != null
                ? !statementMsgChangeListener.equals(other.statementMsgChangeListener)
                : other.statementMsgChangeListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Listeners add only 1 or 0, which matches equals looking only at whether they are set;
        // equal models therefore get equal hashes.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (statementMsg != null ? statementMsg.hashCode() : 0);
        result = 31 * result + (statementMsgChangeListener != null ? statementMsgChangeListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TypeStatementModel_{statementMsg=" + statementMsg + ", statementMsgChangeListener="
                + statementMsgChangeListener + "}" + super.toString();
    }

    @Override
    protected TextInputHolder createNewHolder() {
        return new TextInputHolder();
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // addWithDebugValidation records the model's state when it is added, so the checks in
        // handlePreBind and handlePostBind have something to compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, TextInputHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(TextInputHolder holder, int position) {
        // The bound listener runs before the final check, so a listener that changes the model
        // during binding is caught by the check below.
        com.airbnb.epoxy.OnModelBoundListener<TypeStatementModel, TextInputHolder> boundListener = this.onModelBoundListener;
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public TypeStatementModel statementMsg(String statementMsg) {
        // onMutation is called before the field changes so that Epoxy can reject edits to a model
        // already added to a controller.
        onMutation();
        this.statementMsg = statementMsg;
        return this;
    }

    public TypeStatementModel statementMsgChangeListener(TextWatcher statementMsgChangeListener) {
        onMutation();
        this.statementMsgChangeListener = statementMsgChangeListener;
        return this;
    }

    @Override
    public TypeStatementModel id(long id) {
        super.id(id);
        return this;
    }

    public TypeStatementModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_add_question_type_statement;
    }
}
