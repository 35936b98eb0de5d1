/*
 * Concrete Epoxy model for the add-option footer row, built on the bind logic of AddButtonModel.
 * Callers configure it with chained setters, each calling onMutation before it assigns a field,
 * and then add it to an EpoxyController through addTo. Epoxy then calls handlePreBind, the
 * inherited bind, handlePostBind and later unbind. equals and hashCode cover every attribute so
 * Epoxy's diffing can tell when the row must be rebound.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.ll.survey.R;

public class FooterAddButtonModel extends AddButtonModel implements GeneratedModel<AddButtonModel.Holder>, AddOptionMarker {
    /**
     * The names and types of these four fields are crossed; for example, visibilityChangedListener
     * has the unbound-listener type and is the one unbind notifies. Only whether each is null
     * counts in equals and hashCode.
     */
    private OnModelBoundListener<FooterAddButtonModel, Holder> boundListener;
    private OnModelUnboundListener<FooterAddButtonModel, Holder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<FooterAddButtonModel, Holder> unboundListener;
    private OnModelVisibilityChangedListener<FooterAddButtonModel, Holder> visibilityStateChangedListener;

    public FooterAddButtonModel() {
        super();
    }

    @Override
    public void unbind(Holder object) {
        // The base unbind runs first, then the unbound-type listener is told, if one is set.
        super.unbind(object);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onModelUnbound(this, object);
        }
    }

    public FooterAddButtonModel setLimitChoiceCountCheck(boolean limitChoiceCountCheck) {
        // onMutation lets Epoxy's debug validation reject a change made after the model was added
        // to a controller. Every setter here calls it before assigning its field.
        onMutation();
        this.limitChoiceCountCheck = limitChoiceCountCheck;
        return this;
    }

    public FooterAddButtonModel setShowIncludeOtherOption(boolean showIncludeOtherOption) {
        onMutation();
        this.showIncludeOtherOption = showIncludeOtherOption;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof restricts equality to this class and its subclasses, and super.equals
        // compares the base model state first.
        if (!(o instanceof FooterAddButtonModel)) return false;
        if (!super.equals(o)) return false;
        FooterAddButtonModel that = (FooterAddButtonModel) o;
        // The four lifecycle listeners are compared only by whether they are set, not by identity.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        // Listeners are compared with equals. Unless a listener class overrides it, a new listener
        // object makes the model differ even when it behaves the same, which leads to a rebind.
        if (addClickListener != null ? !addClickListener.equals(that.addClickListener) : that.addClickListener != null) return false;
        if (checkedChangeListener != null ? !checkedChangeListener.equals(that.checkedChangeListener) : that.checkedChangeListener != null) return false;
        if (includeOtherOptionCheck != that.includeOtherOptionCheck) return false;
        if (showIncludeOtherOption != that.showIncludeOtherOption) return false;
        if (showLimitChoiceCount != that.showLimitChoiceCount) return false;
        if (limitChoiceCountCheck != that.limitChoiceCountCheck) return false;
        if (optionCount != that.optionCount) return false;
        if (minChoiceNum != that.minChoiceNum) return false;
        if (maxChoiceNum != that.maxChoiceNum) return false;
        if (minChoiceNumSelectedListener != null ? !minChoiceNumSelectedListener.equals(that.minChoiceNumSelectedListener) : that.minChoiceNumSelectedListener != null) return false;
        if (maxChoiceNumSelectedListener != null ? !maxChoiceNumSelectedListener.equals(that.maxChoiceNumSelectedListener) : that.maxChoiceNumSelectedListener != null) return false;
        if (rowCount != that.rowCount) return false;
        if (rowCountClickListener != null ? !rowCountClickListener.equals(that.rowCountClickListener) : that.rowCountClickListener != null) return false;
        if (imageChoice != that.imageChoice) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The same fields feed the hash in the same order as equals, with booleans as 1 or 0 and
        // null objects as 0, so equal models hash alike.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (addClickListener != null ? addClickListener.hashCode() : 0);
        result = 31 * result + (checkedChangeListener != null ? checkedChangeListener.hashCode() : 0);
        result = 31 * result + (includeOtherOptionCheck ? 1 : 0);
        result = 31 * result + (showIncludeOtherOption ? 1 : 0);
        result = 31 * result + (showLimitChoiceCount ? 1 : 0);
        result = 31 * result + (limitChoiceCountCheck ? 1 : 0);
        result = 31 * result + optionCount;
        result = 31 * result + minChoiceNum;
        result = 31 * result + maxChoiceNum;
        result = 31 * result + (minChoiceNumSelectedListener != null ? minChoiceNumSelectedListener.hashCode() : 0);
        result = 31 * result + (maxChoiceNumSelectedListener != null ? maxChoiceNumSelectedListener.hashCode() : 0);
        result = 31 * result + rowCount;
        result = 31 * result + (rowCountClickListener != null ? rowCountClickListener.hashCode() : 0);
        result = 31 * result + (imageChoice ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels come from the strings written here: the header reads AddButtonModel_ and
        // addClickListener prints as click_listener.
        return "AddButtonModel_{" +
                "click_listener=" + addClickListener +
                ", checkedChangeListener=" + checkedChangeListener +
                ", includeOtherOptionCheck=" + includeOtherOptionCheck +
                ", showIncludeOtherOption=" + showIncludeOtherOption +
                ", showLimitChoiceCount=" + showLimitChoiceCount +
                ", limitChoiceCountCheck=" + limitChoiceCountCheck +
                ", optionCount=" + optionCount +
                ", minChoiceNum=" + minChoiceNum +
                ", maxChoiceNum=" + maxChoiceNum +
                ", minChoiceNumSelectedListener=" + minChoiceNumSelectedListener +
                ", maxChoiceNumSelectedListener=" + maxChoiceNumSelectedListener +
                ", rowCount=" + rowCount +
                ", rowCountClickListener=" + rowCountClickListener +
                ", isImageChoice=" + imageChoice +
                "}" + super.toString();
    }

    @Override
    protected Holder createNewHolder() {
        // Epoxy calls this to get a fresh Holder, whose views are bound through ButterKnifeHolder.
        return new Holder();
    }

    public FooterAddButtonModel setOptionCount(int optionCount) {
        onMutation();
        this.optionCount = optionCount;
        return this;
    }

    public FooterAddButtonModel setRowCount(int rowCount) {
        onMutation();
        this.rowCount = rowCount;
        return this;
    }

    public FooterAddButtonModel setShowLimitChoiceCount(boolean showLimitChoiceCount) {
        onMutation();
        this.showLimitChoiceCount = showLimitChoiceCount;
        return this;
    }

    @Override
    public void addTo(EpoxyController of) {
        // After the base add, addWithDebugValidation records the model's state so the pre-bind and
        // post-bind checks can detect later changes.
        super.addTo(of);
        addWithDebugValidation(of);
    }

    public FooterAddButtonModel setMinChoiceNum(int minChoiceNum) {
        onMutation();
        this.minChoiceNum = minChoiceNum;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Holder boundHolder, int position) {
        // This throws with the message below if the attributes changed between addTo and binding,
        // as seen by the recorded state.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    public FooterAddButtonModel setMinChoiceNumSelectedListener(AdapterView.OnItemSelectedListener minChoiceNumSelectedListener) {
        onMutation();
        this.minChoiceNumSelectedListener = minChoiceNumSelectedListener;
        return this;
    }

    @Override
    public void handlePostBind(Holder object, int position) {
        // The bound listener, if set, is told before the check that bind itself did not change the
        // model.
        OnModelBoundListener<FooterAddButtonModel, Holder> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public FooterAddButtonModel setRowCountClickListener(
            View.OnClickListener rowCountClickListener) {
        onMutation();
        this.rowCountClickListener = rowCountClickListener;
        return this;
    }

    /**
     * Passing null here keeps an old listener on a recycled button, because bind only sets a
     * non-null one.
     */
    public FooterAddButtonModel setAddClickListener(View.OnClickListener addClickListener) {
        onMutation();
        this.addClickListener = addClickListener;
        return this;
    }

    public FooterAddButtonModel setImageChoice(boolean imageChoice) {
        onMutation();
        this.imageChoice = imageChoice;
        return this;
    }

    public FooterAddButtonModel setCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        onMutation();
        this.checkedChangeListener = checkedChangeListener;
        return this;
    }

    public FooterAddButtonModel setIncludeOtherOptionCheck(boolean includeOtherOptionCheck) {
        onMutation();
        this.includeOtherOptionCheck = includeOtherOptionCheck;
        return this;
    }

    public FooterAddButtonModel setMaxChoiceNum(int maxChoiceNum) {
        onMutation();
        this.maxChoiceNum = maxChoiceNum;
        return this;
    }

    public FooterAddButtonModel setMaxChoiceNumSelectedListener(AdapterView.OnItemSelectedListener maxChoiceNumSelectedListener) {
        onMutation();
        this.maxChoiceNumSelectedListener = maxChoiceNumSelectedListener;
        return this;
    }

    @Override
    public FooterAddButtonModel id(long id) {
        // This is overridden only to return the subclass type for chaining.
        super.id(id);
        return this;
    }

    public FooterAddButtonModel setIdText(@Nullable CharSequence charSequence) {
        // The id is taken from a CharSequence instead of a long, and the method returns this for
        // chaining.
        super.id(charSequence);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from rv_footer_add_option_button, whose ids the view binding looks
        // up.
        return R.layout.rv_footer_add_option_button;
    }
}
