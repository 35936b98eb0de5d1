/*
 * Concrete Epoxy model for the info row. Setters for title, value and onLongClickListener fill
 * fields inherited from InfoItemModel, and the class supplies the rv_item_info layout and a fresh
 * Holder. Binding is bracketed by validateStateHasNotChangedSinceAdded checks and by optional
 * bound and unbound listeners. equals and hashCode cover title, subTitle, value, clickListener and
 * onLongClickListener, plus which listeners are set, so Epoxy rebinds a row only when one of these
 * differs.
 */
package com.ll.survey.ui.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class InfoItemModelBuilder extends InfoItemModel
        implements GeneratedModel<InfoItemModel.Holder>, InfoItemMarker {
    /**
     * Only whether each of these four listeners is null counts in equals and hashCode.
     */
    private OnModelBoundListener<InfoItemModelBuilder, Holder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<InfoItemModelBuilder, Holder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<InfoItemModelBuilder, Holder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<InfoItemModelBuilder, Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Runs before bind and fails if an attribute changed after addTo captured the model's state.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener, if any, runs first; the check after it catches changes made during bind
     * or by that listener.
     */
    @Override
    public void handlePostBind(Holder object, int position) {
        OnModelBoundListener<InfoItemModelBuilder, Holder> listener = onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }


    /**
     * The unbound listener is told only after super.unbind has run.
     */
    @Override
    public void unbind(Holder object) {
        super.unbind(object);
        OnModelUnboundListener<InfoItemModelBuilder, Holder> listener = onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_info;
    }

    /**
     * super.addTo adds the model; addWithDebugValidation then ties it to the controller so the
     * bind checks have a state to compare with.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    @Override
    public InfoItemModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Overrides EpoxyModel.id(CharSequence) even without the annotation, narrowing the return type
     * so calls can be chained.
     */
    public InfoItemModelBuilder id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }


    /**
     * Each setter calls onMutation before writing so a change to an already added model can be
     * rejected, and returns this for chaining.
     */
    public InfoItemModelBuilder setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        onMutation();
        this.onLongClickListener = onLongClickListener;
        return this;
    }


    public InfoItemModelBuilder setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }


    public InfoItemModelBuilder setValue(String value) {
        onMutation();
        this.value = value;
        return this;
    }


    /**
     * Text fields and both listeners are compared with their own equals, null-safe. A fresh
     * listener instance per build makes models unequal unless its class overrides equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof InfoItemModelBuilder)) return false;
        if (!super.equals(o)) return false;
        InfoItemModelBuilder that = (InfoItemModelBuilder) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null)
            return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)
            return false;
        return onLongClickListener != null ? onLongClickListener.equals(that.onLongClickListener) : that.onLongClickListener == null;
    }

    /**
     * Folds each field as 31 * result + value in equals order. onLongClickListener is last, so its
     * hash enters with factor 1, while title's hash is multiplied by 31 four times.
     */
    @Override
    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (title != null ? title.hashCode() : 0);
        _result = 31 * _result + (subTitle != null ? subTitle.hashCode() : 0);
        _result = 31 * _result + (value != null ? value.hashCode() : 0);
        _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
        _result = 31 * _result + (onLongClickListener != null ? onLongClickListener.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "InfoItemModel_{"
                + "title=" + title
                + ", subTitle=" + subTitle
                + ", value=" + value

                + ", clickListener=" + clickListener
                + ", onLongClickListener=" + onLongClickListener
                + "}"
                + super.toString();
    }
}
