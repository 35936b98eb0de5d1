/*
 * Concrete Epoxy model for a survey card on the main list, inflating rv_item_main_survey_model and
 * reusing the holder and binding of AbstractSurveyModel. Callers build it through chained setters
 * and then add it to a controller with addTo. Every setter first calls onMutation, so Epoxy can
 * reject a change once the model has been added. equals and hashCode cover every attribute, which
 * lets Epoxy's diffing tell an unchanged card from one that must be rebound. The same state is
 * checked before and after binding to catch a model changed while in use.
 */
package com.ll.survey.ui.main.model;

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
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.base.ViewClickListener;

public class MainSurveyModel extends AbstractSurveyModel implements GeneratedModel<AbstractSurveyModel.SurveyViewHolder>, MainSurveyItem {
    /**
     * Lifecycle callbacks; the bound and unbound ones are called from handlePostBind and unbind.
     */
    private OnModelBoundListener<MainSurveyModel, AbstractSurveyModel.SurveyViewHolder> boundListener;
    private OnModelUnboundListener<MainSurveyModel, AbstractSurveyModel.SurveyViewHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<MainSurveyModel, AbstractSurveyModel.SurveyViewHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<MainSurveyModel, AbstractSurveyModel.SurveyViewHolder> visibilityStateChangedListener;

    @Override
    public void unbind(AbstractSurveyModel.SurveyViewHolder holder) {
        // The callback runs only after the superclass has finished unbinding the holder.
        super.unbind(holder);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }
    }

    public MainSurveyModel setOnEditClickListener(ModelClickListener<Survey> onEditClickListener) {
        // onMutation comes before the write, so a rejected change leaves the field untouched.
        // Returning this lets calls chain, and every setter below follows the same pattern.
        onMutation();
        this.onEditClickListener = onEditClickListener;
        return (MainSurveyModel)this;
    }

    public MainSurveyModel setOnProClickListener(ModelClickListener<Survey> onProClickListener) {
        onMutation();
        this.onProClickListener = onProClickListener;
        return (MainSurveyModel)this;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity first, then type, then the base model's own state, then each attribute
        // in turn; the first mismatch returns false.
        if(o == this) {
            return true;
        } else if(!(o instanceof MainSurveyModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            MainSurveyModel that = (MainSurveyModel)o;
            // Listeners only count by whether they are set
            if((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else {
                // Each labelled block is a null-safe equality test. A match breaks out and moves
                // on to the next attribute, and falling to the end of the block returns false. For
                // example, with this.survey set and that.survey null, survey.equals(null) is false
                // and the method returns false; with both null it breaks out.
                surveyCheck: {
                    if(this.survey != null) {
                        if(this.survey.equals(that.survey)) {
                            break surveyCheck;
                        }
                    } else if(that.survey == null) {
                        break surveyCheck;
                    }

                    return false;
                }

                // Listeners are compared with their own equals, so two distinct listener objects
                // count as equal only if their class defines equality that way.
                menuCheck: {
                    if(this.menuClickListener != null) {
                        if(this.menuClickListener.equals(that.menuClickListener)) {
                            break menuCheck;
                        }
                    } else if(that.menuClickListener == null) {
                        break menuCheck;
                    }

                    return false;
                }

                clickCheck: {
                    if(this.clickListener != null) {
                        if(this.clickListener.equals(that.clickListener)) {
                            break clickCheck;
                        }
                    } else if(that.clickListener == null) {
                        break clickCheck;
                    }

                    return false;
                }

                publishCheck: {
                    if(this.publishClickListener != null) {
                        if(this.publishClickListener.equals(that.publishClickListener)) {
                            break publishCheck;
                        }
                    } else if(that.publishClickListener == null) {
                        break publishCheck;
                    }

                    return false;
                }

                staticsCheck: {
                    if(this.onStaticsClickListener != null) {
                        if(this.onStaticsClickListener.equals(that.onStaticsClickListener)) {
                            break staticsCheck;
                        }
                    } else if(that.onStaticsClickListener == null) {
                        break staticsCheck;
                    }

                    return false;
                }

                shareCheck: {
                    if(this.onShareClickListener != null) {
                        if(this.onShareClickListener.equals(that.onShareClickListener)) {
                            break shareCheck;
                        }
                    } else if(that.onShareClickListener == null) {
                        break shareCheck;
                    }

                    return false;
                }

                editCheck: {
                    if(this.onEditClickListener != null) {
                        if(this.onEditClickListener.equals(that.onEditClickListener)) {
                            break editCheck;
                        }
                    } else if(that.onEditClickListener == null) {
                        break editCheck;
                    }

                    return false;
                }

                settingCheck: {
                    if(this.onSettingClickListener != null) {
                        if(this.onSettingClickListener.equals(that.onSettingClickListener)) {
                            break settingCheck;
                        }
                    } else if(that.onSettingClickListener == null) {
                        break settingCheck;
                    }

                    return false;
                }

                // The last listener check returns the nightMode comparison directly instead of
                // breaking, so nightMode decides the result once every other attribute has
                // matched.
                if(this.onProClickListener != null) {
                    if(this.onProClickListener.equals(that.onProClickListener)) {
                        return this.nightMode == that.nightMode;
                    }
                } else if(that.onProClickListener == null) {
                    return this.nightMode == that.nightMode;
                }

                return false;
            }
        }
    }

    public MainSurveyModel setOnShareClickListener(ModelClickListener<Survey> onShareClickListener) {
        onMutation();
        this.onShareClickListener = onShareClickListener;
        return (MainSurveyModel)this;
    }

    /**
     * bind attaches this listener only while the survey is unpublished, but it is compared and
     * hashed in every state.
     */
    public MainSurveyModel setPublishClickListener(ModelClickListener<Survey> publishClickListener) {
        onMutation();
        this.publishClickListener = publishClickListener;
        return (MainSurveyModel)this;
    }

    @Override
    public int hashCode() {
        // Folds the base hash and each attribute with the multiply-by-31 step, in the same order
        // as equals. Lifecycle callbacks and nightMode add 1 when set or true and 0 otherwise, and
        // a null attribute adds 0, so models that are equal always hash the same. For example,
        // base hash h with only boundListener set becomes 31*h+1 after the first step.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null?1:0);
        result = 31 * result + (this.unboundListener != null?1:0);
        result = 31 * result + (this.visibilityChangedListener != null?1:0);
        result = 31 * result + (this.visibilityStateChangedListener != null?1:0);
        result = 31 * result + (this.survey != null?this.survey.hashCode():0);
        result = 31 * result + (this.menuClickListener != null?this.menuClickListener.hashCode():0);
        result = 31 * result + (this.clickListener != null?this.clickListener.hashCode():0);
        result = 31 * result + (this.publishClickListener != null?this.publishClickListener.hashCode():0);
        result = 31 * result + (this.onStaticsClickListener != null?this.onStaticsClickListener.hashCode():0);
        result = 31 * result + (this.onShareClickListener != null?this.onShareClickListener.hashCode():0);
        result = 31 * result + (this.onEditClickListener != null?this.onEditClickListener.hashCode():0);
        result = 31 * result + (this.onSettingClickListener != null?this.onSettingClickListener.hashCode():0);
        result = 31 * result + (this.onProClickListener != null?this.onProClickListener.hashCode():0);
        result = 31 * result + (this.nightMode?1:0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the survey and each click listener before the base model's own text; the four
        // lifecycle callbacks are left out.
        return "MainSurveyModel_{survey=" + this.survey + ", menuClickListener=" + this.menuClickListener + ", clickListener=" + this.clickListener + ", publishClicklistener=" + this.publishClickListener + ", onStaticsClickListener=" + this.onStaticsClickListener + ", onShareClickListener=" + this.onShareClickListener + ", onEditClickListener=" + this.onEditClickListener + ", onSettingClickListener=" + this.onSettingClickListener + ", onProClickListener=" + this.onProClickListener + ", nightMode=" + this.nightMode + "}" + super.toString();
    }

    @Override
    protected AbstractSurveyModel.SurveyViewHolder createNewHolder() {
        // Each new view gets its own empty holder, whose bindView then caches the inflated view's
        // children.
        return new AbstractSurveyModel.SurveyViewHolder();
    }

    public MainSurveyModel setOnSettingClickListener(ModelClickListener<Survey> onSettingClickListener) {
        onMutation();
        this.onSettingClickListener = onSettingClickListener;
        return (MainSurveyModel)this;
    }

    @Override
    public void addTo(EpoxyController modelBuilder) {
        // Registers with the controller first, then records the state that handlePreBind and
        // handlePostBind later compare against.
        super.addTo(modelBuilder);
        addWithDebugValidation(modelBuilder);
    }

    public MainSurveyModel setMenuClickListener(ModelClickListener<Survey> menuClickListener) {
        onMutation();
        this.menuClickListener = menuClickListener;
        return (MainSurveyModel)this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AbstractSurveyModel.SurveyViewHolder object, int position) {
        // Reports an error when the state no longer matches what addTo recorded, meaning a setter
        // ran after the model was added.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AbstractSurveyModel.SurveyViewHolder object, int position) {
        // The bound callback runs before the check, so a change the callback itself makes is
        // caught as a change during bind.
        if(this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * bind reads the survey without a null check, so it must be set before the model is shown.
     */
    public MainSurveyModel setSurvey(Survey survey) {
        onMutation();
        this.survey = survey;
        return (MainSurveyModel)this;
    }

    public MainSurveyModel setClickListener(ModelClickListener<Survey> clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return (MainSurveyModel)this;
    }

    public MainSurveyModel setOnStaticsClickListener(ViewClickListener<Survey> onStaticsClickListener) {
        onMutation();
        this.onStaticsClickListener = onStaticsClickListener;
        return (MainSurveyModel)this;
    }

    /**
     * In this class nightMode is read only by equals, hashCode and toString, so flipping it makes
     * the card count as changed.
     */
    public MainSurveyModel setNightMode(boolean nightMode) {
        onMutation();
        this.nightMode = nightMode;
        return (MainSurveyModel)this;
    }

    @Override
    public MainSurveyModel id(long id) {
        // Overridden only to return this type, so id can sit anywhere in a setter chain.
        super.id(id);
        return (MainSurveyModel)this;
    }

    public MainSurveyModel id(@Nullable CharSequence text) {
        // The same chaining wrapper for a text id, which the base class turns into a numeric id.
        super.id(text);
        return (MainSurveyModel)this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The layout inflated for each card must contain every view id that SurveyViewHolder looks
        // up.
        return R.layout.rv_item_main_survey_model;
    }
}
