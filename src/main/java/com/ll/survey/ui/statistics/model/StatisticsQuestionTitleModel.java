/*
 * Epoxy model for a question title row in the statistics list, all of whose fields are declared in
 * QuestionDownloadModel. It holds a title, a count and hint, margin and file-download flags, a
 * pending download count and two click listeners. Several setters use names that differ from the
 * fields they write: countUnit writes hint, pendingCount writes downloadingFileCount and
 * fileUpload writes showFileDownloadButton. Every setter calls onMutation first and returns this.
 * equals and hashCode cover all these fields, and addTo, handlePreBind and handlePostBind use the
 * hash to catch changes made after the model was added.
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
 * Bind behaviour comes from QuestionDownloadModel; this class adds setters, identity and
 * validation.
 */
public class StatisticsQuestionTitleModel extends QuestionDownloadModel
        implements GeneratedModel<QuestionDownloadModel.Holder>, TitleModelMarker {
    private OnModelBoundListener<StatisticsQuestionTitleModel, QuestionDownloadModel.Holder> boundListener;
    private OnModelUnboundListener<StatisticsQuestionTitleModel, QuestionDownloadModel.Holder> unboundListener;
    private OnModelVisibilityStateChangedListener<StatisticsQuestionTitleModel, QuestionDownloadModel.Holder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<StatisticsQuestionTitleModel, QuestionDownloadModel.Holder> visibilityChangedListener;

    @Override
    public void unbind(QuestionDownloadModel.Holder holder) {
        super.unbind(holder);
        // The unbind listener runs after the base unbind, and only when one was set.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Rows match only if both are this exact type, the same Epoxy listeners are set and every
     * attribute is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsQuestionTitleModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        StatisticsQuestionTitleModel that = (StatisticsQuestionTitleModel) o;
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
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (hint != null ? !hint.equals(that.hint) : that.hint != null) {
            return false;
        }
        // count and downloadingFileCount are Integer objects compared by value with equals; null
        // matches only null.
        if (count != null ? !count.equals(that.count) : that.count != null) {
            return false;
        }
        // includeMargin and showFileDownloadButton are primitive booleans compared directly.
        if (includeMargin != that.includeMargin) {
            return false;
        }
        if (showFileDownloadButton != that.showFileDownloadButton) {
            return false;
        }
        if (downloadingFileCount != null ? !downloadingFileCount.equals(that.downloadingFileCount)
                : that.downloadingFileCount != null) {
            return false;
        }
        // Listeners use their own equals, so for a class that doesn't override it, a new instance
        // differs and forces a rebind.
        if (downloadAllClickListener != null ? !downloadAllClickListener.equals(that.downloadAllClickListener)
                : that.downloadAllClickListener != null) {
            return false;
        }
        if (openFolderClickListener != null ? !openFolderClickListener.equals(that.openFolderClickListener)
                : that.openFolderClickListener != null) {
            return false;
        }
        // Reached only when every field has matched.
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        // A null count adds 0, the same as a count of 0, so the two hash alike even though equals
        // tells them apart.
        result = 31 * result + (count != null ? count.hashCode() : 0);
        // Booleans go in as 1 or 0; with running result r, a true includeMargin gives 31r+1.
        result = 31 * result + (includeMargin ? 1 : 0);
        result = 31 * result + (showFileDownloadButton ? 1 : 0);
        result = 31 * result + (downloadingFileCount != null ? downloadingFileCount.hashCode() : 0);
        result = 31 * result + (downloadAllClickListener != null ? downloadAllClickListener.hashCode() : 0);
        result = 31 * result + (openFolderClickListener != null ? openFolderClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatisticsQuestionTitleModel_{title=" + title + ", hint=" + hint + ", count=" + count
                + ", includeMargin=" + includeMargin + ", showFileDownloadButton=" + showFileDownloadButton
                + ", downloadingFileCount=" + downloadingFileCount + ", downloadAllClickListener="
                + downloadAllClickListener + ", openFolderClickListener=" + openFolderClickListener + "}"
                + super.toString();
    }

    @Override
    protected QuestionDownloadModel.Holder createNewHolder() {
        // Returns a new, empty holder for Epoxy to bind.
        return new QuestionDownloadModel.Holder();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash at the time of adding, which handlePreBind and handlePostBind compare
        // against.
        addWithDebugValidation(controller);
    }

    public StatisticsQuestionTitleModel title(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, QuestionDownloadModel.Holder objectToBind, int position) {
        // Throws with this message if any field changed between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Writes downloadingFileCount; null is allowed and equals only another null.
     */
    public StatisticsQuestionTitleModel pendingCount(Integer downloadingFileCount) {
        onMutation();
        this.downloadingFileCount = downloadingFileCount;
        return this;
    }

    @Override
    public void handlePostBind(QuestionDownloadModel.Holder objectToBind, int position) {
        // The bound listener runs before the check, so changes it makes to the model are caught
        // right after.
        if (boundListener != null) {
            boundListener.onModelBound(this, objectToBind, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Writes openFolderClickListener.
     */
    public StatisticsQuestionTitleModel onOpenClick(View.OnClickListener openFolderClickListener) {
        onMutation();
        this.openFolderClickListener = openFolderClickListener;
        return this;
    }

    /**
     * Writes the hint field.
     */
    public StatisticsQuestionTitleModel countUnit(String hint) {
        onMutation();
        this.hint = hint;
        return this;
    }

    /**
     * Takes an Integer, so null can be stored as well as a number.
     */
    public StatisticsQuestionTitleModel count(Integer count) {
        onMutation();
        this.count = count;
        return this;
    }

    /**
     * Writes showFileDownloadButton.
     */
    public StatisticsQuestionTitleModel fileUpload(boolean showFileDownloadButton) {
        onMutation();
        this.showFileDownloadButton = showFileDownloadButton;
        return this;
    }

    /**
     * Writes downloadAllClickListener.
     */
    public StatisticsQuestionTitleModel onDownloadClick(View.OnClickListener downloadAllClickListener) {
        onMutation();
        this.downloadAllClickListener = downloadAllClickListener;
        return this;
    }

    /**
     * Overridden only to return this type, so chained calls keep the setters here.
     */
    @Override
    public StatisticsQuestionTitleModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Returns this type for chaining, like id(long).
     */
    public StatisticsQuestionTitleModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Inflates the question title row layout.
        return R.layout.rv_item_statistics_question_title_model;
    }
}
