/*
 * Models one theme option in the edit screen, drawn from rv_item_theme: text, answer text, theme
 * and background colors, a background image, a checked flag and a selection callback. The chained
 * setters fill it in, and each one calls onMutation first. After addTo, the model's hashCode is
 * recorded and checked again before and after binding, so all configuration belongs before the
 * model is added. equals and hashCode cover every field and whether each lifecycle listener is
 * present, and the getters read back the stored values.
 */
package com.ll.survey.ui.edit.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;
import com.ll.survey.ui.edit.SelectThemeFragment;

/**
 * 题目全局统一设置样式
 */
public class ThemeEpoxyModel extends ThemeModel
        implements GeneratedModel<ThemeModel.Holder>, ThemeModelMarker {

    /**
     * Epoxy lifecycle callbacks. Only their presence affects equality and hashing, so swapping one
     * listener for another does not mark the row as changed.
     */
    private OnModelBoundListener<ThemeEpoxyModel, ThemeModel.Holder> bindListener;
    private OnModelUnboundListener<ThemeEpoxyModel, ThemeModel.Holder> unbindListener;
    private OnModelVisibilityStateChangedListener<ThemeEpoxyModel, ThemeModel.Holder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ThemeEpoxyModel, ThemeModel.Holder> visibilityChangedListener;

    /**
     * The parent's unbind runs before the optional unbind listener, so the listener sees the
     * holder after the parent has finished with it.
     */
    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Records the state at the moment the model is added. Both bind hooks later compare the
     * current hashCode with this record.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The bind listener runs first. Then the hashCode is checked again, so a change made during
     * bind, even one made by the listener, is reported at this position.
     */
    @Override
    public void handlePostBind(ThemeModel.Holder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Before any binding, this verifies that nothing was changed after addTo, for example a late
     * setCheck call.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, Holder viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ThemeEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Layout used for this row unless a different one is supplied.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_theme;
    }

    /**
     * Prints every field followed by the parent's description. The callback appears through its
     * own toString.
     */
    @Override
    public String toString() {
        return "ThemeModel_{" +
                "textColor=" + textColor +
                ", answerTextColor=" + answerTextColor +
                ", themeColor=" + themeColor +
                ", bgColor=" + bgColor +
                ", bgImg=" + bgImg +
                ", check=" + check +
                ", themeSelectCallback=" + themeSelectCallback +
                "}" + super.toString();
    }

    /**
     * 题目全局统一设置样式 - 题目字体颜色
     */
    public ThemeEpoxyModel setTextColor(String textColor) {
        // onMutation comes before the write so that Epoxy can reject a change to a model that has
        // already been added. The same pattern holds for every setter in this class.
        onMutation();
        this.textColor = textColor;
        return this;
    }

    public ThemeEpoxyModel setAnswerTextColor(String answerTextColor) {
        onMutation();
        this.answerTextColor = answerTextColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 主题色
     */
    public ThemeEpoxyModel setThemeColor(String themeColor) {
        onMutation();
        this.themeColor = themeColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 背景填充色
     */
    public ThemeEpoxyModel setBgColor(String bgColor) {
        onMutation();
        this.bgColor = bgColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 选中状态
     */
    public ThemeEpoxyModel setCheck(boolean check) {
        // check takes part in equals and hashCode, so toggling it is enough for Epoxy to treat the
        // row as changed and rebind it.
        onMutation();
        this.check = check;
        return this;
    }

    /**
     * 设置全体题样式监听器
     */
    public ThemeEpoxyModel setThemeSelectCallback(SelectThemeFragment.OnThemeSelectedListener listener) {
        // The callback is compared with equals. A new listener instance on each build makes the
        // model differ from the previous one.
        onMutation();
        this.themeSelectCallback = listener;
        return this;
    }

    /**
     * Equality requires a ThemeEpoxyModel with matching parent state, the same listener presence,
     * equal strings (null matches only null), the same check value and an equal callback.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ThemeEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        ThemeEpoxyModel that = (ThemeEpoxyModel) o;

        // model listeners only count by whether they are set
        if ((bindListener == null) != (that.bindListener == null)) return false;
        if ((unbindListener == null) != (that.unbindListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        if (textColor != null ? !textColor.equals(that.textColor) : that.textColor != null)
            return false;
        if (answerTextColor != null ? !answerTextColor.equals(that.answerTextColor) : that.answerTextColor != null)
            return false;
        if (themeColor != null ? !themeColor.equals(that.themeColor) : that.themeColor != null)
            return false;
        if (bgColor != null ? !bgColor.equals(that.bgColor) : that.bgColor != null)
            return false;
        if (bgImg != null ? !bgImg.equals(that.bgImg) : that.bgImg != null)
            return false;
        // check is a primitive and is compared directly, with no null case.
        if (check != that.check) return false;
        return themeSelectCallback != null ? themeSelectCallback.equals(that.themeSelectCallback) : that.themeSelectCallback == null;
    }

    /**
     * Folds each field in with a multiplier of 31, in the same order as equals. Worked example:
     * two models that differ only in check produce hashes 31 apart, because check adds 1 before
     * the final step multiplies it by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (textColor != null ? textColor.hashCode() : 0);
        result = 31 * result + (answerTextColor != null ? answerTextColor.hashCode() : 0);
        result = 31 * result + (themeColor != null ? themeColor.hashCode() : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (bgImg != null ? bgImg.hashCode() : 0);
        result = 31 * result + (check ? 1 : 0);
        result = 31 * result + (themeSelectCallback != null ? themeSelectCallback.hashCode() : 0);
        return result;
    }

    /**
     * Creates a fresh Holder for each new view holder this row needs.
     */
    @Override
    protected ThemeModel.Holder createNewHolder() {
        return new ThemeModel.Holder();
    }

    /**
     * Returns the stored value as it is, and null if nothing was set.
     */
    public String getTextColor() {
        return textColor;
    }

    public String getAnswerTextColor() {
        return answerTextColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }
}
