package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.ll.survey.R;

/**
 * Row model for the statement text and its TextWatcher, both inherited from TextInputBaseModel.
 * The four listener fields count only by presence in equals and hashCode.
 */
public class TypeStatementModel extends TextInputBaseModel
        implements com.airbnb.epoxy.s<TextInputBaseModel.TextInputHolder>, TextInputModelType {

    private com.airbnb.epoxy.a0<TypeStatementModel, TextInputHolder> onModelBoundListener;
    private e0<TypeStatementModel, TextInputHolder> onModelUnboundListener;
    private g0<TypeStatementModel, TextInputHolder> visibilityStateChangedListener;
    private f0<TypeStatementModel, TextInputHolder> visibilityChangedListener;

    @Override
    public void e(TextInputHolder holder) {
        super.e(holder);
        // The unbound listener runs after super.e and only when one has been set.
        e0<TypeStatementModel, TextInputHolder> unboundListener = this.onModelUnboundListener;
        if (unboundListener != null) {
            unboundListener.a(this, holder);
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
        // Listeners are compared only by whether they are set. A fresh listener instance on each
        // build therefore does not by itself make two models unequal.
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
        // The text is compared null-safely. The TextWatcher is compared with its own equals.
        if (statementMsg != null ? !statementMsg.equals(other.statementMsg) : other.statementMsg != null) {
            return false;
        }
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
        // This matches equals: each listener adds 1 or 0, so equal models always hash alike.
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
    protected TextInputHolder j() {
        return new TextInputHolder();
    }

    @Override
    public void a(com.airbnb.epoxy.m controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    public void a(EpoxyViewHolder viewHolder, TextInputHolder holder, int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(TextInputHolder holder, int position) {
        // The bound listener is invoked before the check call below.
        com.airbnb.epoxy.a0<TypeStatementModel, TextInputHolder> boundListener = this.onModelBoundListener;
        if (boundListener != null) {
            boundListener.a(this, holder, position);
        }
        a("The model was changed during the bind call.", position);
    }

    public TypeStatementModel statementMsg(String statementMsg) {
        // Every setter calls h() before writing its field and returns this, so calls can be
        // chained.
        h();
        this.statementMsg = statementMsg;
        return this;
    }

    public TypeStatementModel statementMsgChangeListener(TextWatcher statementMsgChangeListener) {
        h();
        this.statementMsgChangeListener = statementMsgChangeListener;
        return this;
    }

    @Override
    public TypeStatementModel a(long id) {
        super.a(id);
        return this;
    }

    /**
     * The key may be null and is handed unchanged to super.a.
     */
    public TypeStatementModel id(@Nullable CharSequence key) {
        super.a(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int a() {
        return R.layout.rv_item_add_question_type_statement;
    }
}
