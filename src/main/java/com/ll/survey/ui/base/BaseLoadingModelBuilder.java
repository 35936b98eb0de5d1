/*
 * Concrete Epoxy model for the loading and status row. Chainable setters fill BaseLoadingModel's
 * retryListener, status, textGravity and customTitle, plus an optional bound listener, and the
 * class supplies the rv_item_loading_model layout and a fresh LoadingHolder. Binding is bracketed
 * by validateStateHasNotChangedSinceAdded checks. equals and hashCode cover each attribute, so a
 * change such as status moving from 0 to 3 makes Epoxy rebind the row.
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

public class BaseLoadingModelBuilder extends BaseLoadingModel
        implements GeneratedModel<BaseLoadingModel.LoadingHolder>, LoadingMarker {
    /**
     * Only whether each listener is null counts in equals and hashCode, so replacing one non-null
     * bound listener with another does not force a rebind.
     */
    private OnModelBoundListener<BaseLoadingModelBuilder, LoadingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<BaseLoadingModelBuilder, LoadingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<BaseLoadingModelBuilder, LoadingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<BaseLoadingModelBuilder, LoadingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Runs before bind and fails if an attribute changed after addTo captured the model's state.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, LoadingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs with the model, holder and position; the check after it catches any
     * attribute changed by bind or by that listener.
     */
    @Override
    public void handlePostBind(LoadingHolder object, int position) {
        OnModelBoundListener<BaseLoadingModelBuilder, LoadingHolder> listener = onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    protected LoadingHolder createNewHolder() {
        return new LoadingHolder();
    }


    /**
     * The unbound listener is notified only after super.unbind has run.
     */
    @Override
    public void unbind(LoadingHolder object) {
        super.unbind(object);
        OnModelUnboundListener<BaseLoadingModelBuilder, LoadingHolder> listener = onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_loading_model;
    }

    /**
     * super.addTo puts the model in the controller; addWithDebugValidation then ties it to that
     * controller so later state checks have a state to compare with.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    @Override
    public BaseLoadingModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Same as id(CharSequence); returns this for chaining.
     */
    public BaseLoadingModelBuilder idFromCharSequence(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public BaseLoadingModelBuilder id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    /**
     * Stores the listener that handlePostBind calls after each bind. Like the attribute setters,
     * it goes through onMutation first.
     */
    public BaseLoadingModelBuilder setOnBindListener(
            OnModelBoundListener<BaseLoadingModelBuilder, LoadingHolder> onBindListener) {
        onMutation();
        this.onBindListener_epoxyGeneratedModel = onBindListener;
        return this;
    }


    public BaseLoadingModelBuilder setRetryListener(View.OnClickListener retryListener) {
        onMutation();
        this.retryListener = retryListener;
        return this;
    }

    /**
     * Accepts any int. BaseLoadingModel.bind maps 0 to the spinner, 2 and 3 to their messages, 4
     * to customTitle, and anything else to the finish text.
     */
    public BaseLoadingModelBuilder setStatus(int status) {
        onMutation();
        this.status = status;
        return this;
    }

    /**
     * Expects a Gravity constant; the default is Gravity.CENTER, and it is applied only when
     * status is non-zero.
     */
    public BaseLoadingModelBuilder setTextGravity(int textGravity) {
        onMutation();
        this.textGravity = textGravity;
        return this;
    }

    /**
     * Shown only when status is 4, but it counts in equals and hashCode for every status.
     */
    public BaseLoadingModelBuilder setCustomTitle(String customTitle) {
        onMutation();
        this.customTitle = customTitle;
        return this;
    }

    /**
     * Compares listener presence, then retryListener by its own equals, status, customTitle and
     * textGravity. A new retry listener instance per build makes models unequal unless its class
     * overrides equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BaseLoadingModelBuilder)) return false;
        if (!super.equals(o)) return false;
        BaseLoadingModelBuilder that = (BaseLoadingModelBuilder) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if (retryListener != null ? !retryListener.equals(that.retryListener) : that.retryListener != null)
            return false;
        if (status != that.status) return false;
        if (customTitle != null ? !customTitle.equals(that.customTitle) : that.customTitle != null)
            return false;
        return textGravity == that.textGravity;
    }

    /**
     * Fields are folded as 31 * result + value. textGravity comes last, so changing only it by d
     * moves the result by d, while raising status by 1 moves it by 961, since two fields follow.
     */
    @Override
    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (retryListener != null ? retryListener.hashCode() : 0);
        _result = 31 * _result + status;
        _result = 31 * _result + (customTitle != null ? customTitle.hashCode() : 0);
        _result = 31 * _result + textGravity;
        return _result;
    }

    @Override
    public String toString() {
        return "BaseLoadingModel_{"
                + "retryListener=" + retryListener
                + ", status=" + status
                + ", customTitle=" + customTitle
                + ", textGravity=" + textGravity
                + "}"
                + super.toString();
    }
}
