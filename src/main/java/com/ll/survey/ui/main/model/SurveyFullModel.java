/*
 * Extends SurveyModel with chained setters for the survey, the selected flag and six click
 * listeners (menu, statistics, share, edit, setting, publish), plus optional bind, unbind and
 * visibility callbacks for an Epoxy list item. Every setter calls onMutation before it writes a
 * field and returns this, so calls can be chained while the model is being built. Once addTo
 * registers the model with a controller, handlePreBind and handlePostBind check that its state has
 * not changed since then. That check compares hash codes, so equals and hashCode must cover every
 * field a setter can change.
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

public class SurveyFullModel extends SurveyModel implements GeneratedModel<SurveyModel.Holder>, MainListItem {
    /**
     * Optional lifecycle callbacks that this class only reads. equals and hashCode look only at
     * whether each one is set, not at which object it is.
     */
    private OnModelBoundListener<SurveyFullModel, SurveyModel.Holder> onModelBoundListener;
    private OnModelUnboundListener<SurveyFullModel, SurveyModel.Holder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<SurveyFullModel, SurveyModel.Holder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<SurveyFullModel, SurveyModel.Holder> onModelVisibilityChangedListener;

    @Override
    public void unbind(SurveyModel.Holder holder) {
        // The base unbind always runs. The unbound callback is then told with the same holder, and
        // a null listener just skips that step.
        super.unbind(holder);
        if (onModelUnboundListener == null) {
            return;
        }
        onModelUnboundListener.onModelUnbound(this, holder);
    }

    public SurveyFullModel setOnSettingClickListener(ModelClickListener<Survey> settingClickListener) {
        // onMutation comes before the write so Epoxy can reject changes to a model that is already
        // added. If the field were set first, it would stay changed even when that check throws.
        onMutation();
        this.settingListener = settingClickListener;
        return this;
    }

    public SurveyFullModel setOnShareClickListener(ModelClickListener<Survey> shareClickListener) {
        onMutation();
        this.shareListener = shareClickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof SurveyFullModel)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }
        SurveyFullModel that = (SurveyFullModel) o;
        // Callbacks count only by presence. Two models whose bound listeners are different objects
        // still compare equal if both are set.
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // Data fields and click listeners use null-safe equals. Unless a listener's type overrides
        // equals, two listeners match only when they are the same instance.
        if (survey != null ? !survey.equals(that.survey) : that.survey != null) {
            return false;
        }
        if (menuListener != null ? !menuListener.equals(that.menuListener) : that.menuListener != null) {
            return false;
        }
        if (selected != that.selected) {
            return false;
        }
        if (statisticsListener != null ? !statisticsListener.equals(that.statisticsListener) : that.statisticsListener != null) {
            return false;
        }
        if (shareListener != null ? !shareListener.equals(that.shareListener) : that.shareListener != null) {
            return false;
        }
        if (editListener != null ? !editListener.equals(that.editListener) : that.editListener != null) {
            return false;
        }
        if (settingListener != null ? !settingListener.equals(that.settingListener) : that.settingListener != null) {
            return false;
        }
        if (publishListener != null ? !publishListener.equals(that.publishListener) : that.publishListener != null) {
            return false;
        }
        return true;
    }

    public SurveyFullModel setPublishClickListener(ModelClickListener<Survey> publishClicklistener) {
        onMutation();
        this.publishListener = publishClicklistener;
        return this;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field. Each step multiplies the running value by 31 and adds 1
        // or 0 for a callback's presence, or the field's own hash. Equal models therefore hash
        // equally, which the bind-time change check relies on.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (survey != null ? survey.hashCode() : 0);
        result = 31 * result + (menuListener != null ? menuListener.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (statisticsListener != null ? statisticsListener.hashCode() : 0);
        result = 31 * result + (shareListener != null ? shareListener.hashCode() : 0);
        result = 31 * result + (editListener != null ? editListener.hashCode() : 0);
        result = 31 * result + (settingListener != null ? settingListener.hashCode() : 0);
        result = 31 * result + (publishListener != null ? publishListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names: selected appears as nightMode and
        // statisticsListener as onStaticsClickListener. The base class's string is appended after
        // the closing brace.
        return "SurveyModel_{" +
                "survey=" + survey +
                ", menuClickListener=" + menuListener +
                ", nightMode=" + selected +
                ", onStaticsClickListener=" + statisticsListener +
                ", onShareClickListener=" + shareListener +
                ", onEditClickListener=" + editListener +
                ", onSettingClickListener=" + settingListener +
                ", publishClicklistener=" + publishListener +
                "}" + super.toString();
    }

    @Override
    protected Holder createNewHolder() {
        // Holder here resolves to SurveyModel.Holder, the same type the listeners and
        // GeneratedModel are parameterised on.
        return new Holder();
    }

    public SurveyFullModel setOnStaticsClickListener(ModelClickListener<Survey> statisticsClickListener) {
        onMutation();
        this.statisticsListener = statisticsClickListener;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Registration comes first. addWithDebugValidation then records the model's hash when the
        // controller has debug validation on, and later bind checks compare against that value.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public SurveyFullModel setOnEditClickListener(ModelClickListener<Survey> editClickListener) {
        onMutation();
        this.editListener = editClickListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SurveyModel.Holder surveyHolder, int position) {
        // Fails the bind if any field covered by hashCode was changed after addTo. The position is
        // passed so the error can name the item.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SurveyModel.Holder holder, int position) {
        // The bound callback runs before the second check, so a callback that changes this model
        // is itself caught by that check.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public SurveyFullModel setSurvey(Survey survey) {
        onMutation();
        this.survey = survey;
        return this;
    }

    public SurveyFullModel setMenuClickListener(ModelClickListener<Survey> menuClickListener) {
        onMutation();
        this.menuListener = menuClickListener;
        return this;
    }

    /**
     * The argument is stored in the inherited selected field, so equals, hashCode and toString
     * treat it as selected.
     */
    public SurveyFullModel setNightMode(boolean nightMode) {
        onMutation();
        this.selected = nightMode;
        return this;
    }

    /**
     * Both id overloads only narrow the return type to SurveyFullModel, so chained setters still
     * compile after an id call.
     */
    @Override
    public SurveyFullModel id(long id) {
        super.id(id);
        return this;
    }

    public SurveyFullModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The layout Epoxy inflates when no other layout has been set on the model.
        return R.layout.rv_item_mian_survey_model_full;
    }
}
