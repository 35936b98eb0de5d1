/*
 * Concrete Epoxy model for the chart item. It adds fluent setters for the chart attributes, the
 * layout to inflate, and equality, hashing and bind checks over those attributes. Each setter
 * calls onMutation before writing, so Epoxy can reject a change once the model has been added to a
 * controller. addTo records the model's state, and handlePreBind and handlePostBind compare
 * against it again, which relies on hashCode covering every attribute.
 */
package com.ll.survey.ui.statistics.model;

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

import java.util.ArrayList;
import java.util.List;

public class ChartViewModel extends AbstractChartModel
        implements GeneratedModel<AbstractChartModel.ChartHolder>, ChartModelMarker {
    private OnModelBoundListener<ChartViewModel, AbstractChartModel.ChartHolder> boundListener;
    private OnModelUnboundListener<ChartViewModel, AbstractChartModel.ChartHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ChartViewModel, AbstractChartModel.ChartHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ChartViewModel, AbstractChartModel.ChartHolder> visibilityChangedListener;

    /**
     * Epoxy uses this to decide whether an item must be rebound; the four Epoxy listeners count
     * only by whether each is set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChartViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ChartViewModel that = (ChartViewModel) o;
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
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        if (chartType != that.chartType) {
            return false;
        }
        if (titles != null ? !titles.equals(that.titles) : that.titles != null) {
            return false;
        }
        // For a listener class without its own equals, each new instance makes two models differ
        // and forces a rebind.
        if (chartTypeChangeListener != null ? !chartTypeChangeListener.equals(that.chartTypeChangeListener)
                : that.chartTypeChangeListener != null) {
            return false;
        }
        return nightMode == that.nightMode;
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields as equals, multiplying by 31 before adding each one, so equal
        // models hash alike; with a base hash h and a set bound listener, the first step gives
        // 31h+1.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + chartType;
        result = 31 * result + (titles != null ? titles.hashCode() : 0);
        result = 31 * result + (chartTypeChangeListener != null ? chartTypeChangeListener.hashCode() : 0);
        result = 31 * result + (nightMode ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChartViewModel_{data=" + data + ", chartType=" + chartType + ", titles=" + titles
                + ", chartTypeChangeListener=" + chartTypeChangeListener + ", nightMode=" + nightMode + "}"
                + super.toString();
    }

    @Override
    protected AbstractChartModel.ChartHolder createNewHolder() {
        return new AbstractChartModel.ChartHolder();
    }

    @Override
    public void unbind(AbstractChartModel.ChartHolder holder) {
        super.unbind(holder);
        // The unbind listener runs after the base unbind, and only when one was set.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at the time of adding, so the checks in handlePreBind and
        // handlePostBind can detect a changed hashCode.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AbstractChartModel.ChartHolder objectToBind, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AbstractChartModel.ChartHolder objectToBind, int position) {
        // The bound listener runs before the check, so a listener that changes the model is caught
        // by the check that follows.
        if (boundListener != null) {
            boundListener.onModelBound(this, objectToBind, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Writes the data attribute under the name stats.
     */
    public ChartViewModel stats(AnswerCountSummary data) {
        onMutation();
        this.data = data;
        return this;
    }

    public ChartViewModel chartType(int chartType) {
        onMutation();
        this.chartType = chartType;
        return this;
    }

    public ChartViewModel labels(List<String> titles) {
        onMutation();
        // Copies the list so later changes to the caller's list don't reach the model; a null list
        // throws NullPointerException here.
        this.titles = new ArrayList<>(titles);
        return this;
    }

    public ChartViewModel onChartTypeChanged(ChartTypeChangeListener chartTypeChangeListener) {
        onMutation();
        this.chartTypeChangeListener = chartTypeChangeListener;
        return this;
    }

    public ChartViewModel nightMode(boolean nightMode) {
        onMutation();
        this.nightMode = nightMode;
        return this;
    }

    @Override
    public ChartViewModel id(long id) {
        super.id(id);
        return this;
    }

    public ChartViewModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Inflates the item layout in which ChartHolder finds rgChart and horizontalScrollView.
        return R.layout.rv_item_statistics_model;
    }
}
