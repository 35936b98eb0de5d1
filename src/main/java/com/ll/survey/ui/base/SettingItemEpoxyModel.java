/*
 * Concrete Epoxy model for one settings row, built on SettingItemModel and bound to the
 * rv_item_setting layout. Each chained setter calls onMutation before writing its field, so a
 * change made after the model was added to a controller is reported. addTo registers the model
 * with debug validation, and the pre- and post-bind hooks check that the state still matches what
 * was recorded then. equals and hashCode feed Epoxy's diffing: the four lifecycle listeners count
 * only by presence, while the remaining fields, including the check and click listeners, are
 * compared by value.
 */
package com.ll.survey.ui.base;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class SettingItemEpoxyModel extends SettingItemModel
        implements GeneratedModel<SettingItemModel.Holder>, SettingMarker {
    /**
     * The four listener fields below are compared only as set or unset in equals and hashCode, not
     * by identity.
     */
    private OnModelBoundListener<SettingItemEpoxyModel, SettingItemModel.Holder> boundListener;
    private OnModelUnboundListener<SettingItemEpoxyModel, SettingItemModel.Holder> unboundListener;
    private OnModelVisibilityStateChangedListener<SettingItemEpoxyModel, SettingItemModel.Holder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<SettingItemEpoxyModel, SettingItemModel.Holder> visibilityStateChangedListener;


    @Override
    public void unbind(SettingItemModel.Holder holder) {
        // The base unbind runs first, so the listener sees the holder after the base model has
        // handled it.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_setting;
    }


    /**
     * Stores the argument in the value field, which toString prints under the label type.
     */
    public SettingItemEpoxyModel setType(String type) {
        onMutation();
        this.value = type;
        return this;
    }


    /**
     * Stores the argument in the content field, which toString prints under the label value.
     */
    public SettingItemEpoxyModel setValue(String value) {
        onMutation();
        this.content = value;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SettingItemEpoxyModel)) return false;
        // The base check covers the base model's own state before the row fields are compared
        // here.
        if (!super.equals(o)) return false;
        SettingItemEpoxyModel that = (SettingItemEpoxyModel) o;
        // Only presence matters, so replacing one bound listener with another does not make two
        // models unequal and does not force a rebind.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null) {
            return false;
        }
        if (value != null ? !value.equals(that.value) : that.value != null) {
            return false;
        }
        if (content != null ? !content.equals(that.content) : that.content != null) {
            return false;
        }
        if (checked != that.checked) {
            return false;
        }
        // Unlike the lifecycle listeners, these are compared with equals, so a fresh listener
        // instance on each build makes the models differ.
        if (checkedChangeListener != null ? !checkedChangeListener.equals(that.checkedChangeListener) : that.checkedChangeListener != null) {
            return false;
        }
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields equals compares, in the same presence-or-value way, or
        // equal models could hash differently.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (checkedChangeListener != null ? checkedChangeListener.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingItemModel_{"
                + "title=" + title
                + ", subTitle=" + subTitle
                + ", type=" + value
                + ", value=" + content
                + ", booleanValue=" + checked
                + ", checkedChangeListener=" + checkedChangeListener
                + ", clickListener=" + clickListener
                + "}" + super.toString();
    }

    @Override
    protected SettingItemModel.Holder createNewHolder() {
        return new SettingItemModel.Holder();
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time so the validation in handlePreBind and handlePostBind has
        // something to compare against.
        addWithDebugValidation(controller);
    }

    public SettingItemEpoxyModel setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }


    @Override
    public void handlePreBind(EpoxyViewHolder holder, SettingItemModel.Holder object, int position) {
        // Fails if a setter ran between adding the model and binding it; position is passed for
        // the error report.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SettingItemModel.Holder object, int position) {
        // The listener runs before the second validation, so a listener that mutates the model is
        // caught as well.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    public SettingItemEpoxyModel setSubTitle(String subTitle) {
        onMutation();
        this.subTitle = subTitle;
        return this;
    }


    public SettingItemEpoxyModel setBooleanValue(boolean booleanValue) {
        onMutation();
        this.checked = booleanValue;
        return this;
    }


    public SettingItemEpoxyModel setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        onMutation();
        this.checkedChangeListener = checkedChangeListener;
        return this;
    }


    public SettingItemEpoxyModel setClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }



    @Override
    public SettingItemEpoxyModel id(long id) {
        // Overridden only to return the subclass type, which keeps the setter chain typed.
        super.id(id);
        return this;
    }


    /**
     * Sets the id from a CharSequence through the base model and returns this for chaining.
     */
    public SettingItemEpoxyModel setIdCharSequence(@Nullable CharSequence idCharSequence) {
        super.id(idCharSequence);
        return this;
    }
}
