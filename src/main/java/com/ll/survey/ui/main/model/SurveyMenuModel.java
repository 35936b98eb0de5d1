/*
 * Concrete Epoxy model for one survey menu row, inflating rv_item_survey_menu and reusing
 * AbstractSurveyMenuModel's holder and bind. Icon, title, click listener and disabled flag are set
 * through chained setters. Each setter calls onMutation first, so a change made after the model
 * has been added to a controller can be rejected. equals and hashCode cover those four attributes
 * plus whether each lifecycle callback is set. handlePreBind and handlePostBind check against the
 * state addTo recorded, which catches changes while the row is in use.
 */
package com.ll.survey.ui.main.model;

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

public class SurveyMenuModel extends AbstractSurveyMenuModel implements GeneratedModel<AbstractSurveyMenuModel.MenuItemViewHolder>, SurveyMenuItem {
    /**
     * Lifecycle callbacks; the bound and unbound ones are called from handlePostBind and unbind.
     */
    private OnModelBoundListener<SurveyMenuModel, AbstractSurveyMenuModel.MenuItemViewHolder> boundListener;
    private OnModelUnboundListener<SurveyMenuModel, AbstractSurveyMenuModel.MenuItemViewHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<SurveyMenuModel, AbstractSurveyMenuModel.MenuItemViewHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<SurveyMenuModel, AbstractSurveyMenuModel.MenuItemViewHolder> visibilityStateChangedListener;

    @Override
    public void unbind(AbstractSurveyMenuModel.MenuItemViewHolder holder) {
        super.unbind(holder);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }

    /**
     * Setters write the fields through super and return this cast to the concrete type, so calls
     * chain. onMutation goes first, so a rejected change leaves the field untouched.
     */
    public SurveyMenuModel setIconResId(int iconResId) {
        this.onMutation();
        super.iconResId = iconResId;
        return (SurveyMenuModel)this;
    }

    public SurveyMenuModel setMenuTitle(String menuTitle) {
        this.onMutation();
        super.menuTitle = menuTitle;
        return (SurveyMenuModel)this;
    }

    public SurveyMenuModel setClickListener(View.OnClickListener clickListener) {
        this.onMutation();
        super.clickListener = clickListener;
        return (SurveyMenuModel)this;
    }

    /**
     * A disabled row drops its click listener at bind even when one is set here, yet the listener
     * still counts in equals.
     */
    public SurveyMenuModel setDisable(boolean disable) {
        this.onMutation();
        super.disable = disable;
        return (SurveyMenuModel)this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof SurveyMenuModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            SurveyMenuModel that = (SurveyMenuModel)o;
            // Listeners only count by whether they are set
            if((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else if(super.iconResId != that.iconResId) {
                return false;
            } else {
                // Breaks out when both titles are null or equal; otherwise it falls through to
                // return false.
                titleCheck: {
                    if(super.menuTitle != null) {
                        if(super.menuTitle.equals(that.menuTitle)) {
                            break titleCheck;
                        }
                    } else if(that.menuTitle == null) {
                        break titleCheck;
                    }

                    return false;
                }

                // The click listener is the last reference checked: on a match, the result is
                // simply whether the disable flags agree.
                if(super.clickListener != null) {
                    if(super.clickListener.equals(that.clickListener)) {
                        return super.disable == that.disable;
                    }
                } else if(that.clickListener == null) {
                    return super.disable == that.disable;
                }

                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same attributes as equals with the multiply-by-31 step. Set callbacks and a
        // true disable flag count as 1, null as 0, and the icon id by its own value, so equal rows
        // hash alike.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null?1:0);
        result = 31 * result + (this.unboundListener != null?1:0);
        result = 31 * result + (this.visibilityChangedListener != null?1:0);
        result = 31 * result + (this.visibilityStateChangedListener != null?1:0);
        result = 31 * result + super.iconResId;
        result = 31 * result + (super.menuTitle != null?super.menuTitle.hashCode():0);
        result = 31 * result + (super.clickListener != null?super.clickListener.hashCode():0);
        result = 31 * result + (super.disable?1:0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the four row attributes followed by the base model's text; the lifecycle callbacks
        // are omitted.
        return "SurveyMenuModel_{iconResId=" + super.iconResId + ", menuTitle=" + super.menuTitle + ", clickListener=" + super.clickListener + ", disable=" + super.disable + "}" + super.toString();
    }

    @Override
    protected AbstractSurveyMenuModel.MenuItemViewHolder createNewHolder() {
        // A fresh holder for each inflated view; its bindView caches the title and icon views.
        return new AbstractSurveyMenuModel.MenuItemViewHolder();
    }

    @Override
    public void addTo(EpoxyController modelBuilder) {
        // Adds the model to the controller, then records the state that the pre-bind and post-bind
        // checks compare against.
        super.addTo(modelBuilder);
        this.addWithDebugValidation(modelBuilder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AbstractSurveyMenuModel.MenuItemViewHolder object, int position) {
        // Reports an error if any setter ran between addTo and this bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AbstractSurveyMenuModel.MenuItemViewHolder object, int position) {
        // The callback runs before the check, so a change it makes counts as a change during bind.
        if(this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SurveyMenuModel id(long id) {
        // Narrows the return type so id chains with the row setters.
        super.id(id);
        return (SurveyMenuModel)this;
    }

    public SurveyMenuModel id(@Nullable CharSequence text) {
        super.id(text);
        return (SurveyMenuModel)this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row layout must hold the tvMenuItem and ivIcon views that the holder looks up.
        return R.layout.rv_item_survey_menu;
    }
}
