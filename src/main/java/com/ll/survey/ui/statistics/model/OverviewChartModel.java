/*
 * Epoxy model for the overview chart item, holding a survey, a list of recent counts and a
 * night-mode flag, all declared in OverviewChartViewModel. Fluent setters call onMutation first
 * and return this. equals and hashCode cover the three attributes and whether each Epoxy listener
 * is set. addTo, handlePreBind and handlePostBind use that hash to check that nothing changed
 * after the model was added. spanSizeOverride lets a grid-based list choose how many columns the
 * item spans.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.api.OverviewData;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import java.util.List;

/**
 * Bind behaviour comes from OverviewChartViewModel; this class adds setters, identity and
 * validation.
 */
public class OverviewChartModel extends OverviewChartViewModel
        implements GeneratedModel<OverviewChartViewModel.Holder>, OverviewModelMarker {
    private OnModelBoundListener<OverviewChartModel, OverviewChartViewModel.Holder> boundListener;
    private OnModelUnboundListener<OverviewChartModel, OverviewChartViewModel.Holder> unboundListener;
    private OnModelVisibilityStateChangedListener<OverviewChartModel, OverviewChartViewModel.Holder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<OverviewChartModel, OverviewChartViewModel.Holder> visibilityChangedListener;

    @Override
    public void unbind(OverviewChartViewModel.Holder holder) {
        super.unbind(holder);
        // The unbind listener runs after the base unbind, and only when one was set.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OverviewChartModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OverviewChartModel that = (OverviewChartModel) o;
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
        if (survey != null ? !survey.equals(that.survey) : that.survey != null) {
            return false;
        }
        // data is a List, so it matches another list with equal elements in the same order.
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        // nightMode is part of the comparison, so toggling it alone makes Epoxy rebind the item.
        return nightMode == that.nightMode;
    }

    @Override
    public int hashCode() {
        // Same fields as equals, each step multiplying by 31; for example, a true nightMode at the
        // last step turns running result r into 31r+1.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (survey != null ? survey.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (nightMode ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OverviewChartViewModel_{survey=" + survey + ", data=" + data + ", nightMode=" + nightMode + "}"
                + super.toString();
    }

    @Override
    protected OverviewChartViewModel.Holder createNewHolder() {
        return new OverviewChartViewModel.Holder();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash at the time of adding, for the checks in handlePreBind and
        // handlePostBind.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OverviewChartViewModel.Holder objectToBind, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(OverviewChartViewModel.Holder objectToBind, int position) {
        // The bound listener runs before the check, so changes it makes are caught right after.
        if (boundListener != null) {
            boundListener.onModelBound(this, objectToBind, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public OverviewChartModel survey(Survey survey) {
        onMutation();
        this.survey = survey;
        return this;
    }

    /**
     * Keeps the caller's list itself without copying, so changing that list after adding the model
     * alters the hash and makes the bind checks throw.
     */
    public OverviewChartModel data(List<OverviewData.RecentCount> data) {
        onMutation();
        this.data = data;
        return this;
    }

    public OverviewChartModel nightMode(boolean nightMode) {
        onMutation();
        this.nightMode = nightMode;
        return this;
    }

    @Override
    public OverviewChartModel id(long id) {
        super.id(id);
        return this;
    }

    public OverviewChartModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Returns this type so the call fits in the same chain as the setters.
     */
    public OverviewChartModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Inflates the overview chart layout.
        return R.layout.rv_item_statics_overview_chart_model;
    }
}
