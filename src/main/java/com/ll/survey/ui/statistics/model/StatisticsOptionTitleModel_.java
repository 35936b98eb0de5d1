/*
 * Epoxy model for a row of the option statistics table, extending StatisticsOptionModel and
 * binding through its OptionHolder. Some setters write to fields with other names: index sets
 * position, singleChoice sets useIndex and last sets footer. toString prints those fields under
 * the setter names. Each setter calls onMutation, and the bind hooks check that nothing changed
 * after the model was added, so a row must be fully set before it goes to the controller.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

/**
 * List model for one row of the option statistics table (StatisticsOptionModel). index is the
 * option's position, last marks the footer row and singleChoice shows the option number.
 */
public class StatisticsOptionTitleModel_ extends StatisticsOptionModel
        implements GeneratedModel<StatisticsOptionModel.OptionHolder>, OptionModelMarker {

    @Override
    protected StatisticsOptionModel.OptionHolder createNewHolder() {
        // Each new row view gets a new holder of the base model's type.
        return new StatisticsOptionModel.OptionHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, StatisticsOptionModel.OptionHolder objectToBind, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(StatisticsOptionModel.OptionHolder objectToBind, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Adds the model, then registers it for Epoxy's debug checks on later changes.
        addWithDebugValidation(controller);
    }

    public StatisticsOptionTitleModel_ header(boolean header) {
        onMutation();
        this.header = header;
        return this;
    }

    public StatisticsOptionTitleModel_ title(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    /**
     * Takes part in equality and the hash, so moving an option to another index counts as a
     * changed row.
     */
    public StatisticsOptionTitleModel_ index(int index) {
        onMutation();
        this.position = index;
        return this;
    }

    /**
     * count and total are compared as objects in equals, so a null value differs from 0.
     */
    public StatisticsOptionTitleModel_ count(int count) {
        onMutation();
        this.count = count;
        return this;
    }

    public StatisticsOptionTitleModel_ singleChoice(boolean singleChoice) {
        onMutation();
        this.useIndex = singleChoice;
        return this;
    }

    public StatisticsOptionTitleModel_ last(boolean last) {
        onMutation();
        this.footer = last;
        return this;
    }

    public StatisticsOptionTitleModel_ total(int total) {
        onMutation();
        this.total = total;
        return this;
    }

    public StatisticsOptionTitleModel_ imageUrl(String imageUrl) {
        onMutation();
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public StatisticsOptionTitleModel_ id(long id) {
        super.id(id);
        return this;
    }

    public StatisticsOptionTitleModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // This row layout is used unless another layout is set on the model.
        return R.layout.rv_item_statistics_option;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsOptionTitleModel_) || !super.equals(o)) {
            return false;
        }
        StatisticsOptionTitleModel_ that = (StatisticsOptionTitleModel_) o;
        // Every field the setters can write takes part; the strings and boxed numbers are compared
        // null-safely.
        return (title != null ? title.equals(that.title) : that.title == null)
                && (count != null ? count.equals(that.count) : that.count == null)
                && (total != null ? total.equals(that.total) : that.total == null)
                && header == that.header && position == that.position && footer == that.footer
                && useIndex == that.useIndex
                && (imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, which the bind checks rely on to notice a change.
        // For example, header set to true adds 1 before the next multiply by 31.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        result = 31 * result + (header ? 1 : 0);
        result = 31 * result + position;
        result = 31 * result + (footer ? 1 : 0);
        result = 31 * result + (useIndex ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatisticsOptionTitleModel_{title=" + title + ", count=" + count + ", total=" + total + ", header="
                + header + ", index=" + position + ", last=" + footer + ", singleChoice=" + useIndex
                + ", imageUrl=" + imageUrl + "}" + super.toString();
    }
}
