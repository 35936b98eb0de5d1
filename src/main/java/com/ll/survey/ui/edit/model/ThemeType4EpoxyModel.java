/*
 * Models one selectable theme option with extra styling, drawn from rv_item_theme_type4. Besides
 * the text, answer text, theme and background colors, it carries a question background color and
 * an option text color, as well as a background image, a checked flag and a selection callback.
 * The chained setters call onMutation before each write. addTo records the model's hashCode, and
 * both bind hooks compare against that record, so every setter must run before the model is added.
 * equals and hashCode span all these fields and the presence of each lifecycle listener, and the
 * getters read the values back.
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
 * 题目全局统一设置样式 - 主题4
 */
public class ThemeType4EpoxyModel extends ThemeModelType4
        implements GeneratedModel<ThemeModelType4.Holder>, ThemeType4Marker {

    /**
     * Epoxy lifecycle callbacks. equals and hashCode only count whether each one is set.
     */
    private OnModelBoundListener<ThemeType4EpoxyModel, ThemeModelType4.Holder> bindListener;
    private OnModelUnboundListener<ThemeType4EpoxyModel, ThemeModelType4.Holder> unbindListener;
    private OnModelVisibilityStateChangedListener<ThemeType4EpoxyModel, ThemeModelType4.Holder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ThemeType4EpoxyModel, ThemeModelType4.Holder> visibilityChangedListener;

    /**
     * The parent unbinds first, and the unbind listener, if present, then receives the same
     * holder.
     */
    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    /**
     * After the parent adds the model, addWithDebugValidation stores its hashCode. The validate
     * calls in the two bind hooks compare later states against this value.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Runs after binding. The bind listener sees the bound holder and its position, and the
     * following check reports any change to the model made while binding.
     */
    @Override
    public void handlePostBind(ThemeModelType4.Holder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before binding and reports any change made between addTo and this bind, such as setting
     * a color after the model was added.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, Holder viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns this class rather than the parent type, so chained setter calls keep working after
     * id.
     */
    @Override
    public ThemeType4EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Layout used for this row unless a different one is supplied.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.rv_item_theme_type4;
    }

    /**
     * Lists every field, including the two extra colors, and appends the parent's description.
     */
    @Override
    public String toString() {
        return "ThemeModelType4_{" +
                "textColor=" + textColor +
                ", answerTextColor=" + answerTextColor +
                ", themeColor=" + themeColor +
                ", colorQuestionBg=" + colorQuestionBg +
                ", optionTextColor=" + optionTextColor +
                ", bgColor=" + bgColor +
                ", bgImg=" + bgImg +
                ", check=" + check +
                ", themeSelectCallback=" + themeSelectCallback +
                "}" + super.toString();
    }

    /**
     * 题目全局统一设置样式 - 题目字体颜色
     */
    public ThemeType4EpoxyModel setTextColor(String textColor) {
        // onMutation runs first so Epoxy can flag a change to a model that is already in a
        // controller. All the setters here follow the same order.
        onMutation();
        this.textColor = textColor;
        return this;
    }

    public ThemeType4EpoxyModel setAnswerTextColor(String answerTextColor) {
        onMutation();
        this.answerTextColor = answerTextColor;
        return this;
    }

    public ThemeType4EpoxyModel setThemeColor(String themeColor) {
        onMutation();
        this.themeColor = themeColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 题目底色
     */
    public ThemeType4EpoxyModel setColorQuestionBg(String colorQuestionBg) {
        // Stores the question background color. Like every other string field, it takes part in
        // equals and hashCode.
        onMutation();
        this.colorQuestionBg = colorQuestionBg;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 选项字体颜色
     */
    public ThemeType4EpoxyModel setOptionTextColor(String optionTextColor) {
        // Stores the option text color. A different value makes the model unequal to the previous
        // one, which leads to a rebind.
        onMutation();
        this.optionTextColor = optionTextColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 背景填充色
     */
    public ThemeType4EpoxyModel setBgColor(String bgColor) {
        onMutation();
        this.bgColor = bgColor;
        return this;
    }

    /**
     * 题目全局统一设置样式 - 选中状态
     */
    public ThemeType4EpoxyModel setCheck(boolean check) {
        // Toggling check changes both equals and hashCode, so Epoxy rebinds the row to show the
        // new state.
        onMutation();
        this.check = check;
        return this;
    }

    /**
     * 设置全体题样式监听器
     */
    public ThemeType4EpoxyModel setThemeSelectCallback(SelectThemeFragment.OnThemeSelectedListener listener) {
        // The callback is compared with equals. A new listener object on each build therefore
        // makes the model differ.
        onMutation();
        this.themeSelectCallback = listener;
        return this;
    }

    /**
     * Equality needs a ThemeType4EpoxyModel with equal parent state, the same listener presence,
     * equal strings (null equals only null), the same check value and an equal callback.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ThemeType4EpoxyModel)) return false;
        if (!super.equals(o)) return false;

        ThemeType4EpoxyModel that = (ThemeType4EpoxyModel) o;

        // model listeners only count by whether they are set
        if ((bindListener == null) != (that.bindListener == null)) return false;
        if ((unbindListener == null) != (that.unbindListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if (textColor != null ? !textColor.equals(that.textColor) : that.textColor != null) return false;
        if (answerTextColor != null ? !answerTextColor.equals(that.answerTextColor) : that.answerTextColor != null) return false;
        if (themeColor != null ? !themeColor.equals(that.themeColor) : that.themeColor != null) return false;
        if (colorQuestionBg != null ? !colorQuestionBg.equals(that.colorQuestionBg) : that.colorQuestionBg != null) return false;
        if (optionTextColor != null ? !optionTextColor.equals(that.optionTextColor) : that.optionTextColor != null) return false;
        if (bgColor != null ? !bgColor.equals(that.bgColor) : that.bgColor != null) return false;
        if (bgImg != null ? !bgImg.equals(that.bgImg) : that.bgImg != null) return false;
        // check is a boolean and is compared by value.
        if (check != that.check) return false;
        return themeSelectCallback != null ? themeSelectCallback.equals(that.themeSelectCallback) : that.themeSelectCallback == null;
    }

    /**
     * Folds the fields together in the same order that equals uses, multiplying by 31 each time;
     * listeners and check add 1 or 0. Example: with a parent hash of 0, every field null, check
     * true and no listeners, the result is 1 after the check step and 31 after the callback step.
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
        result = 31 * result + (colorQuestionBg != null ? colorQuestionBg.hashCode() : 0);
        result = 31 * result + (optionTextColor != null ? optionTextColor.hashCode() : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (bgImg != null ? bgImg.hashCode() : 0);
        result = 31 * result + (check ? 1 : 0);
        result = 31 * result + (themeSelectCallback != null ? themeSelectCallback.hashCode() : 0);
        return result;
    }

    /**
     * Returns a fresh Holder whenever Epoxy creates a view holder for this row.
     */
    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Returns the stored value unchanged, or null if it was never set.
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

    public String getColorQuestionBg() {
        return colorQuestionBg;
    }

    public String getOptionTextColor() {
        return optionTextColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }
}
