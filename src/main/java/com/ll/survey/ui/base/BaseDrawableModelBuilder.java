package com.ll.survey.ui.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.a0;
import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.f0;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.p;
import com.airbnb.epoxy.s;
import com.ll.survey.R;

/**
 * Chainable model over BaseDrawableModel. Equality uses drawableId, onClickListener, padding and
 * whether each hook is set.
 */
public class BaseDrawableModelBuilder extends BaseDrawableModel
        implements s<BaseDrawableModel.Holder>, DrawableMarker {
    private a0<BaseDrawableModelBuilder, Holder> onBindListener_epoxyGeneratedModel;
    private e0<BaseDrawableModelBuilder, Holder> onUnbindListener_epoxyGeneratedModel;
    private g0<BaseDrawableModelBuilder, Holder> onVisibilityChangedListener_epoxyGeneratedModel;
    private f0<BaseDrawableModelBuilder, Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void a(EpoxyViewHolder holder, BaseDrawableModel.Holder object, int position) {
        // The two messages name the stage: between adding and binding, or during the bind.
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(BaseDrawableModel.Holder object, int position) {
        // The bind hook, if set, gets this model, the holder and the position.
        a0<BaseDrawableModelBuilder, Holder> listener = onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, object, position);
        }
        a("The model was changed during the bind call.", position);
    }

    @Override
    protected BaseDrawableModel.Holder j() {
        return new BaseDrawableModel.Holder();
    }


    @Override
    public void e(BaseDrawableModel.Holder object) {
        // The superclass unbind runs before the unbind hook.
        super.e(object);
        e0<BaseDrawableModelBuilder, Holder> listener = onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    @Override
    @LayoutRes
    protected int a() {
        return R.layout.rv_item_base_drawable;
    }

    @Override
    public void a(com.airbnb.epoxy.m controller) {
        super.a(controller);
        b(controller);
    }


    public BaseDrawableModelBuilder idFromOption(@Nullable p.b options) {
        super.a(options);
        return this;
    }


    @Override
    public BaseDrawableModelBuilder a(long id) {
        super.a(id);
        return this;
    }

    public BaseDrawableModelBuilder idFromCharSequence(@Nullable CharSequence charSequence) {
        super.a(charSequence);
        return this;
    }

    /**
     * Every setter calls h() before writing and returns this, so calls can be chained.
     */
    public BaseDrawableModelBuilder setDrawableId(int drawableId) {
        h();
        this.drawableId = drawableId;
        return this;
    }

    public BaseDrawableModelBuilder setOnClickListener(View.OnClickListener onClickListener) {
        h();
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * padding is a boxed Integer, so null is a distinct value; equals and hashCode handle it
     * separately.
     */
    public BaseDrawableModelBuilder setPadding(Integer padding) {
        h();
        this.padding = padding;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BaseDrawableModelBuilder)) return false;
        if (!super.equals(o)) return false;
        BaseDrawableModelBuilder that = (BaseDrawableModelBuilder) o;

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
        if (drawableId != that.drawableId) return false;
        // A listener that does not override equals matches only itself. A new instance on every
        // build therefore makes the models unequal.
        if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null)
            return false;
        if (padding != null ? !padding.equals(that.padding) : that.padding != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // A hook adds 1 when set and 0 when not, matching equals. A set bind hook's 1 is then
        // multiplied by 31 six more times, shifting the result by 31^6 = 887503681.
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
