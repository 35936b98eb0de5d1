/*
 * Concrete Epoxy model for the base drawable row. Chainable setters fill the drawableId,
 * onClickListener and padding fields inherited from BaseDrawableModel, and the class supplies the
 * rv_item_base_drawable layout and a fresh Holder. Binding is wrapped in state checks and in
 * optional bound and unbound listeners. Each setter calls onMutation before writing, and equals
 * and hashCode cover the three attributes and which listeners are set, so Epoxy can spot changes
 * made after adding and diff one build against the next.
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
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class BaseDrawableModelBuilder extends BaseDrawableModel
        implements GeneratedModel<BaseDrawableModel.Holder>, DrawableMarker {
    /**
     * Only whether each of these four listeners is null counts in equals and hashCode, so swapping
     * one non-null listener for another leaves two models equal.
     */
    private OnModelBoundListener<BaseDrawableModelBuilder, Holder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<BaseDrawableModelBuilder, Holder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<BaseDrawableModelBuilder, Holder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<BaseDrawableModelBuilder, Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Runs before bind and checks against the state captured when the model was added, so an
     * attribute changed after addTo fails here rather than leaving Epoxy's diff out of step.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, BaseDrawableModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener, if set, runs first; the check after it catches an attribute changed
     * during bind or by that listener.
     */
    @Override
    public void handlePostBind(BaseDrawableModel.Holder object, int position) {
        OnModelBoundListener<BaseDrawableModelBuilder, Holder> listener = onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    protected BaseDrawableModel.Holder createNewHolder() {
        return new BaseDrawableModel.Holder();
    }


    /**
     * super.unbind runs before the unbound listener is told, so the listener sees the holder after
     * the base class has finished with it.
     */
    @Override
    public void unbind(BaseDrawableModel.Holder object) {
        super.unbind(object);
        OnModelUnboundListener<BaseDrawableModelBuilder, Holder> listener = onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_base_drawable;
    }

    /**
     * super.addTo puts the model in the controller; addWithDebugValidation then ties it to that
     * controller so the later validateStateHasNotChangedSinceAdded calls have a state to compare
     * with.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    /**
     * Passes options to spanSizeOverride and returns this for chaining.
     */
    public BaseDrawableModelBuilder idFromOption(@Nullable EpoxyModel.SpanSizeOverrideCallback options) {
        super.spanSizeOverride(options);
        return this;
    }


    @Override
    public BaseDrawableModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Same as id(CharSequence): both hand the text to super.id, which derives the model's id from
     * it.
     */
    public BaseDrawableModelBuilder idFromCharSequence(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public BaseDrawableModelBuilder id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    /**
     * Each setter calls onMutation before writing so Epoxy can reject a change to a model already
     * added to a controller, and returns this for chaining.
     */
    public BaseDrawableModelBuilder setDrawableId(int drawableId) {
        onMutation();
        this.drawableId = drawableId;
        return this;
    }

    public BaseDrawableModelBuilder setOnClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * padding is a boxed Integer, so null is accepted and is handled by the null checks in equals
     * and hashCode.
     */
    public BaseDrawableModelBuilder setPadding(Integer padding) {
        onMutation();
        this.padding = padding;
        return this;
    }


    /**
     * After super.equals, this compares listener presence, drawableId, onClickListener by its own
     * equals, and padding. A new click listener instance in each build makes otherwise equal
     * models differ, unless its class overrides equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BaseDrawableModelBuilder)) return false;
        if (!super.equals(o)) return false;
        BaseDrawableModelBuilder that = (BaseDrawableModelBuilder) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if (drawableId != that.drawableId) return false;
        if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null)
            return false;
        if (padding != null ? !padding.equals(that.padding) : that.padding != null)
            return false;
        return true;
    }

    /**
     * Folds each field as 31 * result + value, in the same order equals checks them. For example,
     * if only drawableId rises by 1, the result rises by 31 * 31 = 961, because two more fields
     * are folded after it; int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + drawableId;
        _result = 31 * _result + (onClickListener != null ? onClickListener.hashCode() : 0);
        _result = 31 * _result + (padding != null ? padding.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "BaseDrawableModel_{"
                + "drawableId=" + drawableId
                + ", onClickListener=" + onClickListener
                + ", padding=" + padding
                + "}"
                + super.toString();
    }
}
