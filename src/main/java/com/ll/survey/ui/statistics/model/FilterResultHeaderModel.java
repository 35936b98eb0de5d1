/*
 * Epoxy model for the header above filtered results. It holds a count and four click listeners,
 * for chart, export, close and delete-all, all declared in SubjectFilterResultHeaderModel. Each
 * fluent setter calls onMutation before writing and returns this for chaining. equals and hashCode
 * cover the count, the listeners and whether each Epoxy listener is set. These are what Epoxy's
 * diffing and the add-time state check in handlePreBind and handlePostBind compare.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

/**
 * Bind behaviour comes from SubjectFilterResultHeaderModel, since bind is not overridden here;
 * this class adds setters, identity and validation around it.
 */
public class FilterResultHeaderModel extends SubjectFilterResultHeaderModel
        implements GeneratedModel<SubjectFilterResultHeaderModel.Holder>, FilterHeaderMarker {
    private OnModelBoundListener<FilterResultHeaderModel, SubjectFilterResultHeaderModel.Holder> boundListener;
    private OnModelUnboundListener<FilterResultHeaderModel, SubjectFilterResultHeaderModel.Holder> unboundListener;
    private OnModelVisibilityStateChangedListener<FilterResultHeaderModel, SubjectFilterResultHeaderModel.Holder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<FilterResultHeaderModel, SubjectFilterResultHeaderModel.Holder> visibilityChangedListener;

    @Override
    public void unbind(SubjectFilterResultHeaderModel.Holder holder) {
        super.unbind(holder);
        // The unbind listener runs after the base unbind, and only when one was set.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Writes a superclass field after onMutation, so a change made after the model was added can
     * be rejected.
     */
    public FilterResultHeaderModel exportClickListener(View.OnClickListener exportClickListener) {
        onMutation();
        this.exportClickListener = exportClickListener;
        return this;
    }

    public FilterResultHeaderModel goChartClickListener(View.OnClickListener goChartClickListener) {
        onMutation();
        this.goChartClickListener = goChartClickListener;
        return this;
    }

    /**
     * Two headers match only if both are this exact model type, their base state matches, the same
     * Epoxy listeners are set and every attribute is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FilterResultHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FilterResultHeaderModel that = (FilterResultHeaderModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        // count is a primitive int, so it is compared by value.
        if (count != that.count) {
            return false;
        }
        // Listeners compare with their own equals, so for a listener class that doesn't override
        // it, a new instance counts as a change and causes a rebind.
        if (goChartClickListener != null ? !goChartClickListener.equals(that.goChartClickListener)
                : that.goChartClickListener != null) {
            return false;
        }
        if (exportClickListener != null ? !exportClickListener.equals(that.exportClickListener)
                : that.exportClickListener != null) {
            return false;
        }
        if (closeClickListener != null ? !closeClickListener.equals(that.closeClickListener)
                : that.closeClickListener != null) {
            return false;
        }
        if (deleteAllClickListener != null ? !deleteAllClickListener.equals(that.deleteAllClickListener)
                : that.deleteAllClickListener != null) {
            return false;
        }
        // Reached only when every field has matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal headers hash alike; each Epoxy listener
        // adds 1 when set and 0 when not.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // count is added as is: with running result r, a count of 5 gives 31r+5.
        result = 31 * result + count;
        result = 31 * result + (goChartClickListener != null ? goChartClickListener.hashCode() : 0);
        result = 31 * result + (exportClickListener != null ? exportClickListener.hashCode() : 0);
        result = 31 * result + (closeClickListener != null ? closeClickListener.hashCode() : 0);
        result = 31 * result + (deleteAllClickListener != null ? deleteAllClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubjectFilterResultHeaderModel_{count=" + count + ", goChartClickListener=" + goChartClickListener
                + ", exportClickListener=" + exportClickListener + ", closeClickListener=" + closeClickListener
                + ", deleteAllClickListener=" + deleteAllClickListener + "}" + super.toString();
    }

    @Override
    protected SubjectFilterResultHeaderModel.Holder createNewHolder() {
        // Returns a new, empty holder for Epoxy to bind.
        return new SubjectFilterResultHeaderModel.Holder();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash at the time of adding, which the pre-bind and post-bind checks compare
        // against.
        addWithDebugValidation(controller);
    }

    public FilterResultHeaderModel deleteAllClickListener(View.OnClickListener deleteAllClickListener) {
        onMutation();
        this.deleteAllClickListener = deleteAllClickListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SubjectFilterResultHeaderModel.Holder objectToBind, int position) {
        // Throws with this message if any attribute changed between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SubjectFilterResultHeaderModel.Holder objectToBind, int position) {
        // The bound listener runs before the check, so changes it makes to the model are caught
        // right after.
        if (boundListener != null) {
            boundListener.onModelBound(this, objectToBind, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Writes the superclass count field after onMutation.
     */
    public FilterResultHeaderModel count(int count) {
        onMutation();
        this.count = count;
        return this;
    }

    public FilterResultHeaderModel closeClickListener(View.OnClickListener closeClickListener) {
        onMutation();
        this.closeClickListener = closeClickListener;
        return this;
    }

    /**
     * Overridden only to return this type, so chained calls keep access to the setters here.
     */
    @Override
    public FilterResultHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Returns this type for chaining, like id(long).
     */
    public FilterResultHeaderModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Inflates the filter result header layout.
        return R.layout.rv_item_filter_result_header;
    }
}
