/*
 * Epoxy model for one editable option row that completes OptionEditModelBase; the row binding
 * itself runs in the base class's bind. Each fluent setter calls onMutation before it writes a
 * field, so Epoxy can report a change made after the model joined a controller. addTo records the
 * model's hash, and handlePreBind and handlePostBind compare against it to catch changes made
 * after adding or during bind. equals and hashCode cover all eleven attributes plus whether each
 * lifecycle listener is set, and Epoxy's diffing relies on them; option and options take no part.
 */
package com.talrora.ui.addquestion.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelLongClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;

public class EditOptionModel extends OptionEditModelBase implements GeneratedModel<OptionEditModelBase.OptionEditHolder>, EditOptionItem {
    /**
     * Lifecycle listeners for this row; equals and hashCode look only at whether each one is set,
     * not at which instance it is.
     */
    private OnModelBoundListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Text put into the title field on bind; like every setter here, onMutation runs first so a
     * change after adding is reported while Epoxy's debug validation is on.
     */
    public EditOptionModel setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, OptionEditModelBase.OptionEditHolder dataBinding, final int position) {
        // Runs before bind and fails if the hash now differs from the one recorded in addTo,
        // meaning a field changed after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void unbind(OptionEditModelBase.OptionEditHolder holder) {
        // The base unbind runs first, then the unbound listener, if any, is told.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * When true, bind shows the image view with its click listener; when false, bind hides it with
     * GONE.
     */
    public EditOptionModel setShowImg(boolean showImg) {
        onMutation();
        this.showImg = showImg;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EditOptionModel)) return false;
        if (!super.equals(o)) return false;
        EditOptionModel that = (EditOptionModel) o;
        // Listeners count only by presence, so two models with different bound listeners still
        // compare equal when both have one.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Object attributes compare null-safely with their own equals, so a listener object that
        // is recreated on every build makes two otherwise equal models differ.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (required != that.required) {
            return false;
        }
        if (index != that.index) {
            return false;
        }
        if (optionRemover != null ? !optionRemover.equals(that.optionRemover) : that.optionRemover != null) {
            return false;
        }
        if (textWatcher != null ? !textWatcher.equals(that.textWatcher) : that.textWatcher != null) {
            return false;
        }
        if (isOtherOption != that.isOtherOption) {
            return false;
        }
        if (isLast != that.isLast) {
            return false;
        }
        if (showImg != that.showImg) {
            return false;
        }
        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
            return false;
        }
        if (addImageClickListener != null ? !addImageClickListener.equals(that.addImageClickListener) : that.addImageClickListener != null) {
            return false;
        }
        if (sortLongClickListener != null ? !sortLongClickListener.equals(that.sortLongClickListener) : that.sortLongClickListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds each field in as 31 * result + value, with int
        // overflow simply wrapping; from a base of 1 with all four listeners set: 1 -> 32 -> 993
        // -> 30784 -> 954305.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (required ? 1 : 0);
        // index is added as is, so index 2 adds 2 after the multiply.
        result = 31 * result + index;
        result = 31 * result + (optionRemover != null ? optionRemover.hashCode() : 0);
        result = 31 * result + (textWatcher != null ? textWatcher.hashCode() : 0);
        result = 31 * result + (isOtherOption ? 1 : 0);
        result = 31 * result + (isLast ? 1 : 0);
        result = 31 * result + (showImg ? 1 : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (addImageClickListener != null ? addImageClickListener.hashCode() : 0);
        result = 31 * result + (sortLongClickListener != null ? sortLongClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditOptionModel_{"+
                "title=" + title +
                ", build=" + required +
                ", index=" + index +
                ", optionRemoveButtonClickListener=" + optionRemover +
                ", textWatcher=" + textWatcher +
                ", isOtherOption=" + isOtherOption +
                ", isLast=" + isLast +
                ", showImg=" + showImg +
                ", imgUrl=" + imgUrl +
                ", addImageClickListener=" + addImageClickListener +
                ", onSortLongClickListener=" + sortLongClickListener +
                "}" + super.toString();
    }

    @Override
    protected OptionEditModelBase.OptionEditHolder createNewHolder() {
        // One holder per inflated view; its bindView looks up the child views and attaches the
        // title watcher.
        return new OptionEditModelBase.OptionEditHolder();
    }

    public EditOptionModel setIsLast(boolean isLast) {
        onMutation();
        this.isLast = isLast;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo puts the model in the controller; addWithDebugValidation then records the
        // hash that the pre-bind and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public EditOptionModel setIsOtherOption(boolean isOtherOption) {
        onMutation();
        this.isOtherOption = isOtherOption;
        return this;
    }

    @Override
    public void handlePostBind(OptionEditModelBase.OptionEditHolder dataBinding, int position) {
        // Runs after bind: the bound listener is notified first, then the hash check catches
        // changes made either by bind or by that listener.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    /**
     * When true, bind runs validateTitle to flag an empty or duplicate title.
     */
    public EditOptionModel setRequired(boolean required) {
        onMutation();
        this.required = required;
        return this;
    }

    /**
     * Zero-based position: bind shows index + 1 in the sort label and hint, and the remove button
     * passes index itself to OptionRemover.
     */
    public EditOptionModel setIndex(int index) {
        onMutation();
        this.index = index;
        return this;
    }

    /**
     * Non-null makes the remove button visible on bind; null hides it and switches the hint to the
     * text label.
     */
    public EditOptionModel setOptionRemover(OptionRemover optionRemover) {
        onMutation();
        this.optionRemover = optionRemover;
        return this;
    }

    public EditOptionModel setImgUrl(String imgUrl) {
        onMutation();
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * Wraps the model-aware listener in a View.OnClickListener so the base class can set it on the
     * image view; null clears it.
     */
    public EditOptionModel setAddImageClickListener(OnModelClickListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> addImageClickListener) {
        onMutation();
        if (addImageClickListener == null) {
            this.addImageClickListener = null;
        } else {
            this.addImageClickListener = new WrappedEpoxyModelClickListener<>(addImageClickListener);
        }
        return this;
    }

    /**
     * Wraps the model-aware long-click listener for the sort label; null clears it, and bind then
     * removes any listener left on that view.
     */
    public EditOptionModel setSortLongClickListener(OnModelLongClickListener<EditOptionModel, OptionEditModelBase.OptionEditHolder> sortLongClickListener) {
        onMutation();
        if (sortLongClickListener == null) {
            this.sortLongClickListener = null;
        } else {
            this.sortLongClickListener = new WrappedEpoxyModelClickListener<>(sortLongClickListener);
        }
        return this;
    }

    @Override
    public EditOptionModel id(long id) {
        // Returns this type so an id call can be chained with the setters above.
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Layout inflated for each row; it must contain every view id that OptionEditHolder looks
        // up.
        return R.layout.rv_item_add_option;
    }
}
