package com.ll.survey.ui.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.a0;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.s;
import com.ll.survey.R;

/**
 * Chainable model over BaseLoadingModel. Equality uses retryListener, status, customTitle,
 * textGravity and whether each hook is set.
 */
public class BaseLoadingModelBuilder extends BaseLoadingModel
        implements s<BaseLoadingModel.LoadingHolder>, LoadingMarker {
    private a0<BaseLoadingModelBuilder, LoadingHolder> onBindListener_epoxyGeneratedModel;
    private e0<BaseLoadingModelBuilder, LoadingHolder> onUnbindListener_epoxyGeneratedModel;
    private g0<BaseLoadingModelBuilder, LoadingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private f0<BaseLoadingModelBuilder, LoadingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void a(EpoxyViewHolder holder, LoadingHolder object, int position) {
        // The two messages name the stage: between adding and binding, or during the bind.
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(LoadingHolder object, int position) {
        // The bind hook, if set, gets this model, the holder and the position.
        a0<BaseLoadingModelBuilder, LoadingHolder> listener = onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, object, position);
        }
        a("The model was changed during the bind call.", position);
    }

    @Override
    protected LoadingHolder j() {
        return new LoadingHolder();
    }


    @Override
    public void e(LoadingHolder object) {
        // The superclass unbind runs before the unbind hook.
        super.e(object);
        e0<BaseLoadingModelBuilder, LoadingHolder> listener = onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    @Override
    @LayoutRes
    protected int a() {
        return R.layout.rv_item_loading_model;
    }

    @Override
    public void a(com.airbnb.epoxy.m controller) {
        super.a(controller);
        b(controller);
    }


    @Override
    public BaseLoadingModelBuilder a(long id) {
        super.a(id);
        return this;
    }

    public BaseLoadingModelBuilder idFromCharSequence(@Nullable CharSequence charSequence) {
        super.a(charSequence);
        return this;
    }

    /**
     * Setting a hook also makes this model unequal to one without it, because equals compares hook
     * presence.
     */
    public BaseLoadingModelBuilder setOnBindListener(
            a0<BaseLoadingModelBuilder, LoadingHolder> onBindListener) {
        h();
        this.onBindListener_epoxyGeneratedModel = onBindListener;
        return this;
    }


    /**
     * Every setter calls h() before writing and returns this, so calls can be chained.
     */
    public BaseLoadingModelBuilder setRetryListener(View.OnClickListener retryListener) {
        h();
        this.retryListener = retryListener;
        return this;
    }

    /**
     * Values follow BaseLoadingModel: 0 loading, 1 finished, 2 no result, 3 error, 4 custom title.
     * No range check is done here.
     */
    public BaseLoadingModelBuilder setStatus(int status) {
        h();
        this.status = status;
        return this;
    }

    /**
     * Takes a Gravity value; it stays Gravity.CENTER unless set.
     */
    public BaseLoadingModelBuilder setTextGravity(int textGravity) {
        h();
        this.textGravity = textGravity;
        return this;
    }

    /**
     * Shown only when status is 4.
     */
    public BaseLoadingModelBuilder setCustomTitle(String customTitle) {
        h();
        this.customTitle = customTitle;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BaseLoadingModelBuilder)) return false;
        if (!super.equals(o)) return false;
        BaseLoadingModelBuilder that = (BaseLoadingModelBuilder) o;

        // Hooks count by presence only: two models with different non-null hooks still compare
        // equal.
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        // A retry listener that does not override equals matches only itself, so a fresh instance
        // per build makes the models unequal.
        if (retryListener != null ? !retryListener.equals(that.retryListener) : that.retryListener != null)
            return false;
        if (status != that.status) return false;
        if (customTitle != null ? !customTitle.equals(that.customTitle) : that.customTitle != null)
            return false;
        return textGravity == that.textGravity;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Each step multiplies by 31 and adds. A hook adds only 1 or 0, which keeps hashCode
        // consistent with equals.
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (retryListener != null ? retryListener.hashCode() : 0);
        // status and textGravity are added as raw ints; for example, status 3 adds 3 before two
        // more multiplications.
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
