/*
 * Concrete Epoxy model for a statistics input row, built on StatisticsInputItemModel with the
 * rv_item_statistics_input_text_model layout. Its chained setters each call onMutation, write one
 * inherited field and return this. equals and hashCode cover all ten attributes the base bind
 * reads, so any change in content, flags, progress or click listeners makes Epoxy treat the row as
 * changed and bind it again. The pre- and post-bind hooks check that the model was not mutated
 * after being added to a controller.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;

public class StatisticsInputTextModel
    extends StatisticsInputItemModel
        implements com.airbnb.epoxy.GeneratedModel<StatisticsInputItemModel.StatisticsInputItemHolder>, StatisticsInputMarker {
    private com.airbnb.epoxy.OnModelBoundListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> boundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> unboundListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> visibilityStateChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> visibilityChangedListener;

    @Override
    public void unbind(StatisticsInputItemModel.StatisticsInputItemHolder holder) {
        // The parent unbind runs before the unbound listener, if set, sees the holder.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Marks this as the column-header row, which bind draws bold with titles instead of data.
     */
    public StatisticsInputTextModel header(boolean header) {
        onMutation();
        this.header = header;
        return this;
    }

    /**
     * Sets isFile, which picks the file-name header title and shows the preview and download
     * actions on data rows.
     */
    public StatisticsInputTextModel fileItem(boolean isFile) {
        onMutation();
        this.isFile = isFile;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StatisticsInputTextModel)) return false;
        // The base model's own fields must match before the row's fields are compared.
        if (!super.equals(o)) return false;
        StatisticsInputTextModel that = (StatisticsInputTextModel) o;
        // Lifecycle listeners only count by whether they are set
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        // The object fields use null-safe comparisons. downloadProgress is compared by value, so
        // each progress step counts as a change and triggers a new bind.
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (position != null ? !position.equals(that.position) : that.position != null) return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (header != that.header) return false;
        if (footer != that.footer) return false;
        if (isFile != that.isFile) return false;
        if (previewClickListener != null ? !previewClickListener.equals(that.previewClickListener) : that.previewClickListener != null) return false;
        if (downloadClickListener != null ? !downloadClickListener.equals(that.downloadClickListener) : that.downloadClickListener != null) return false;
        if (downloadProgress != that.downloadProgress) return false;
        return fileExist == that.fileExist;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals. Lifecycle listeners add only 1 or 0,
        // while downloadProgress is added directly; for example, progress 40 adds 40 after the
        // running result is multiplied by 31.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (header ? 1 : 0);
        result = 31 * result + (footer ? 1 : 0);
        result = 31 * result + (isFile ? 1 : 0);
        result = 31 * result + (previewClickListener != null ? previewClickListener.hashCode() : 0);
        result = 31 * result + (downloadClickListener != null ? downloadClickListener.hashCode() : 0);
        result = 31 * result + downloadProgress;
        result = 31 * result + (fileExist ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatisticsInputTextModel_{content=" + content + ", position=" + position + ", date=" + date
                + ", header=" + header + ", footer=" + footer + ", isFile=" + isFile
                + ", previewClickListener=" + previewClickListener + ", downloadClickListener=" + downloadClickListener
                + ", downloadProgress=" + downloadProgress + ", fileExist=" + fileExist + "}" + super.toString();
    }

    @Override
    protected StatisticsInputItemModel.StatisticsInputItemHolder createNewHolder() {
        return new StatisticsInputItemModel.StatisticsInputItemHolder();
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Registers the model for debug validation right after it is added.
        addWithDebugValidation(controller);
    }

    /**
     * Sets the text shown in the date column of data rows.
     */
    public StatisticsInputTextModel date(String date) {
        onMutation();
        this.date = date;
        return this;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, StatisticsInputItemModel.StatisticsInputItemHolder object,
            final int adapterPosition) {
        // Reports a change made between adding and binding, with the adapter position included in
        // the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", adapterPosition);
    }

    /**
     * last sets footer, which gives the row the rounded bottom background and the matching
     * progress drawable.
     */
    public StatisticsInputTextModel last(boolean footer) {
        onMutation();
        this.footer = footer;
        return this;
    }

    @Override
    public void handlePostBind(StatisticsInputItemModel.StatisticsInputItemHolder object, int adapterPosition) {
        if (boundListener != null) {
            // The listener runs before validation, so a mutation made inside it is also reported.
            boundListener.onModelBound(this, object, adapterPosition);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", adapterPosition);
    }

    /**
     * contentClickListener fills previewClickListener. Null clears it; otherwise the listener is
     * wrapped so the callback receives this model and its holder.
     */
    public StatisticsInputTextModel contentClickListener(
            com.airbnb.epoxy.OnModelClickListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> previewClickListener) {
        onMutation();
        if (previewClickListener == null) {
            this.previewClickListener = null;
        } else {
            this.previewClickListener = new WrappedEpoxyModelClickListener<>(previewClickListener);
        }
        return this;
    }

    public StatisticsInputTextModel content(String content) {
        onMutation();
        this.content = content;
        return this;
    }

    /**
     * number stores the row number; null is accepted and bind shows it as 0.
     */
    public StatisticsInputTextModel number(Integer position) {
        onMutation();
        this.position = position;
        return this;
    }

    /**
     * fileClickListener fills downloadClickListener, which is attached to the action view whether
     * its label reads download, downloading or open.
     */
    public StatisticsInputTextModel fileClickListener(
            com.airbnb.epoxy.OnModelClickListener<StatisticsInputTextModel, StatisticsInputItemModel.StatisticsInputItemHolder> downloadClickListener) {
        onMutation();
        if (downloadClickListener == null) {
            this.downloadClickListener = null;
        } else {
            this.downloadClickListener = new WrappedEpoxyModelClickListener<>(downloadClickListener);
        }
        return this;
    }

    /**
     * Any non-zero value switches the label from download to downloading, unless fileExist is
     * true.
     */
    public StatisticsInputTextModel progress(int downloadProgress) {
        onMutation();
        this.downloadProgress = downloadProgress;
        return this;
    }

    public StatisticsInputTextModel fileExist(boolean fileExist) {
        onMutation();
        this.fileExist = fileExist;
        return this;
    }

    @Override
    public StatisticsInputTextModel id(long id) {
        super.id(id);
        return this;
    }

    public StatisticsInputTextModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_statistics_input_text_model;
    }
}
