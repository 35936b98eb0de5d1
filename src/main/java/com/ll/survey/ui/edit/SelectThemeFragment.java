/*
 * Bottom sheet where the user picks a colour theme for a survey and previews or applies it.
 * showThemeDialog passes the survey as an argument; onViewCreated reads it and builds a two-column
 * Epoxy grid from one of two fixed palette sets, chosen by the survey's theme type. Tapping a card
 * runs themeSelectListener, which records the index, updates the label and rebuilds so only that
 * card is checked. Preview posts a clone carrying the theme to the view model's surveyData, while
 * select writes the theme into the survey itself and posts it to getSurveyLiveData.
 */
package com.ll.survey.ui.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.GridSpacingItemDecoration;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.edit.model.ThemeEpoxyModel;
import com.ll.survey.ui.edit.model.ThemeType4EpoxyModel;

public class SelectThemeFragment extends BottomSheetDialogFragment {

    /**
     * Binding from onCreateView, kept so onDestroyView can clear the view fields and listeners.
     */
    Unbinder unbinder;

    /**
     * These view fields are set by SelectThemeFragment_ViewBinding and nulled on unbind, so they
     * are valid only between onCreateView and onDestroyView.
     */
    TextView tvIndex;
    TextView btnPreview;
    TextView btnSelect;
    RecyclerView rvTheme;

    /**
     * Created in onViewCreated; buildSurveyWithTheme reads the chosen model back from its adapter.
     */
    private ThemeController themeController;
    /**
     * Survey taken from the arguments; applySelectedTheme changes this object in place.
     */
    private Survey survey;
    /**
     * Compared with each model id when building, and used as an adapter position in
     * buildSurveyWithTheme.
     */
    private int selectedIndex = 0;    // 默认是第0个

    /**
     * Posts a clone carrying the chosen theme, so the fragment's own survey reference is not the
     * one posted.
     */
    private void applyPreviewTheme() {
        EditViewModel viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        viewModel.surveyData.postValue(buildSurveyWithTheme(true));
    }

    /**
     * Writes the theme into the fragment's survey object and posts that same object, so anyone
     * holding the reference sees the change.
     */
    private void applySelectedTheme() {
        EditViewModel viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        viewModel.getSurveyLiveData().postValue(buildSurveyWithTheme(false));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_theme, container, false);
        // Binding here makes tvIndex, the two buttons and rvTheme available to onViewCreated and
        // routes both button clicks to onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if cleared twice, so it must be unbound exactly once per created
        // view.
        unbinder.unbind();
    }

    /**
     * Called by the binding for the two buttons; any other id falls through the switch and does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The sheet is dismissed before the preview is posted; dismiss commits its removal
            // asynchronously, so the activity is still reachable for the view model lookup.
            case R.id.btnPreview: {
                this.dismiss();
                applyPreviewTheme();
            }
            break;
            // Select applies the theme before dismissing, so the survey is updated while the
            // fragment is still attached.
            case R.id.btnSelect: {
                applySelectedTheme();
                this.dismiss();
            }
            break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments holding a parcelable under the key survey,
        // as showThemeDialog does; buildModels reads it.
        survey = getArguments().getParcelable("survey");
        // The layout manager, the controller's span count and the spacing decoration all use two
        // columns so item sizes and gaps match.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        themeController = new ThemeController();
        themeController.setSpanCount(2);
        rvTheme.setLayoutManager(manager);
        rvTheme.setAdapter(themeController.getAdapter());
        // Spacing of 12 dp is converted to pixels for the device's density.
        rvTheme.addItemDecoration(new GridSpacingItemDecoration(2, ViewUtils.dpToPx(getContext(), 12.0F), true));
        // The first build shows the grid with selectedIndex 0 checked.
        themeController.requestModelBuild();
    }

    /**
     * Callback a theme card fires with its index.
     */
    public interface OnThemeSelectedListener {
        void onThemeSelected(int theme);
    }

    /**
     * The label shows the index plus one, so index 2 displays 3; the rebuild re-evaluates setCheck
     * so only the new card is marked.
     */
    private OnThemeSelectedListener themeSelectListener = theme -> {
        tvIndex.setText("主题 " + (theme + 1));
        selectedIndex = theme;
        themeController.requestModelBuild();
    };

    /**
     * Entry point: stores the survey under the key onViewCreated reads and shows the sheet with
     * the class name as its tag.
     */
    public static void showThemeDialog(FragmentActivity activity, Survey survey) {
        SelectThemeFragment fragment = new SelectThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("survey", survey);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SelectThemeFragment");
    }

    /**
     * Adds eight classic palettes with ids 0 to 7 in order, so each id equals its adapter
     * position; each carries theme, text, answer text and background colour strings and is checked
     * when its id equals selectedIndex. None of these calls sets a background image.
     */
    private void addThemeModels() {
        new ThemeEpoxyModel()
                .id(0)
                .setThemeColor("#2f6bff")
                .setTextColor("#111111")
                .setAnswerTextColor("#2f6bff")
                .setCheck(selectedIndex == 0)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
        // Id 1 keeps the same theme colour as id 0 but uses different text, answer text and
        // background colours.
        new ThemeEpoxyModel()
                .id(1)
                .setThemeColor("#2f6bff")
                .setTextColor("#FFFFFF")
                .setAnswerTextColor("#FFFFFF")
                .setCheck(selectedIndex == 1)
                .setBgColor("#2f323b")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
        new ThemeEpoxyModel()
                .id(2)
                .setThemeColor("#2f6bff")
                .setTextColor("#111111")
                .setAnswerTextColor("#333333")
                .setCheck(selectedIndex == 2)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
        new ThemeEpoxyModel()
                .id(3)
                .setThemeColor("#C44665")
                .setTextColor("#111111")
                .setAnswerTextColor("#C44665")
                .setCheck(selectedIndex == 3)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
        new ThemeEpoxyModel()
                .id(4)
                .setThemeColor("#2A3146")
                .setTextColor("#2A3146")
                .setAnswerTextColor("#C44665")
                .setCheck(selectedIndex == 4)
                .setBgColor("#E5E1DA")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
        new ThemeEpoxyModel()
                .id(5)
                .setThemeColor("#2f6bff")
                .setTextColor("#464646")
                .setAnswerTextColor("#8A8A8A")
                .setCheck(selectedIndex == 5)
                .setBgColor("#F3F3F3")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        // Id 6 uses one colour for theme, text and answer text, with a different background
        // colour.
        new ThemeEpoxyModel()
                .id(6)
                .setThemeColor("#FFFFFF")
                .setTextColor("#FFFFFF")
                .setAnswerTextColor("#FFFFFF")
                .setCheck(selectedIndex == 6)
                .setBgColor("#2f6bff")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        // Id 7 likewise uses a single colour for theme, text and answer text.
        new ThemeEpoxyModel()
                .id(7)
                .setThemeColor("#000000")
                .setTextColor("#000000")
                .setAnswerTextColor("#000000")
                .setCheck(selectedIndex == 7)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
    }

    /**
     * Adds the five palettes used for theme type 4 or 5, ids 0 to 4 in adapter order; beyond the
     * classic fields each also sets a question background colour and an option text colour.
     */
    private void addThemeType4Models() {
        new ThemeType4EpoxyModel()
                .id(0)
                .setThemeColor("#2f6bff")
                .setTextColor("#111111")
                .setAnswerTextColor("#ffffff")
                .setColorQuestionBg("#e5e6ee")
                .setOptionTextColor("#111111")
                .setCheck(selectedIndex == 0)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        // The setters here run in a different order than in the other models, which changes
        // nothing since each setter fills its own property.
        new ThemeType4EpoxyModel()
                .id(1)
                .setThemeColor("#EEEEEE")
                .setAnswerTextColor("#303030")
                .setColorQuestionBg("#3a3a3c")
                .setTextColor("#EEEEEE")
                .setOptionTextColor("#EEEEEE")
                .setCheck(selectedIndex == 1)
                .setBgColor("#2f323b")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        new ThemeType4EpoxyModel()
                .id(2)
                .setThemeColor("#518f75")
                .setTextColor("#111111")
                .setAnswerTextColor("#ffffff")
                .setColorQuestionBg("#e5e6ee")
                .setOptionTextColor("#111111")
                .setCheck(selectedIndex == 2)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        new ThemeType4EpoxyModel()
                .id(3)
                .setThemeColor("#C75875")
                .setTextColor("#111111")
                .setAnswerTextColor("#ffffff")
                .setColorQuestionBg("#e5e6ee")
                .setOptionTextColor("#111111")
                .setCheck(selectedIndex == 3)
                .setBgColor("#FFFFFF")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);

        new ThemeType4EpoxyModel()
                .id(4)
                .setThemeColor("#2f6bff")
                .setAnswerTextColor("#EEEEEE")
                .setColorQuestionBg("#3a3a3c")
                .setTextColor("#EEEEEE")
                .setOptionTextColor("#EEEEEE")
                .setCheck(selectedIndex == 4)
                .setBgColor("#2f323b")
                .setThemeSelectCallback(themeSelectListener)
                .addTo(themeController);
    }

    /**
     * Epoxy controller whose buildModels picks the palette set from the survey's theme type; it
     * reads survey, so survey must be set before requestModelBuild, as onViewCreated does.
     */
    class ThemeController extends EpoxyController {
        @Override
        protected void buildModels() {
            if (survey.extra.isThemeType4ORType5()) {
                addThemeType4Models();
            } else {
                addThemeModels();
            }
        }
    }

    /**
     * Copies the colours of the model at selectedIndex into the survey's extra, working on
     * survey.clone() when updateSurvey is true and on the fragment's survey otherwise. Classic
     * models set answerTextColor; type-4 models set answerTextColorType4, question background and
     * option text colour instead. Fields a branch does not write keep their earlier values.
     */
    private Survey buildSurveyWithTheme(boolean updateSurvey) {
        Survey newSurvey;
        if (updateSurvey) {
            newSurvey = survey.clone();
        } else {
            newSurvey = survey;
        }
        // Looking up by adapter position relies on models being added in id order; if neither
        // model type matches, the survey is returned unchanged.
        if (themeController.getAdapter().getModelAtPosition(selectedIndex) instanceof ThemeEpoxyModel) { // 选择为经典设置
            ThemeEpoxyModel model = (ThemeEpoxyModel) themeController.getAdapter().getModelAtPosition(selectedIndex);
            newSurvey.extra.themeColor = model.getThemeColor();
            newSurvey.extra.textColor = model.getTextColor();
            newSurvey.extra.answerTextColor = model.getAnswerTextColor();
            if (!TextUtils.isEmpty(model.getBgImg())) {//有图片链接
                // The image branch stores bgType 2, and the colour branch below stores bgType 1.
                newSurvey.extra.bgType = 2;
                newSurvey.extra.bgImgUrl = model.getBgImg();
                // The same image URL is saved for both the mobile and PC fields.
                newSurvey.extra.bgImgUrlPC = model.getBgImg();
                if (TextUtils.isEmpty(model.getBgColor())) {    // 如果当前背景色为空, 则仍然保存, 便于取出
                    newSurvey.extra.bgColorValue = model.getBgColor();
                }
            } else {
                // Without an image, the model's background colour is saved along with the
                // plain-colour type.
                newSurvey.extra.bgColorValue = model.getBgColor();
                newSurvey.extra.bgType = 1;
            }
        } else if (themeController.getAdapter().getModelAtPosition(selectedIndex) instanceof ThemeType4EpoxyModel) {    // 选择彩色主题
            ThemeType4EpoxyModel model = (ThemeType4EpoxyModel) themeController.getAdapter().getModelAtPosition(selectedIndex);
            newSurvey.extra.themeColor = model.getThemeColor();
            newSurvey.extra.textColor = model.getTextColor();
            // The type-4 answer colour goes to its own field, leaving answerTextColor as it was.
            newSurvey.extra.answerTextColorType4 = model.getAnswerTextColor();
            newSurvey.extra.colorQuestionBg = model.getColorQuestionBg();
            newSurvey.extra.optionTextColor = model.getOptionTextColor();
            if (!TextUtils.isEmpty(model.getBgImg())) {//有图片链接
                newSurvey.extra.bgType = 2;
                newSurvey.extra.bgImgUrl = model.getBgImg();
                newSurvey.extra.bgImgUrlPC = model.getBgImg();
                if (TextUtils.isEmpty(model.getBgColor())) {//背景色为空
                    newSurvey.extra.bgColorValue = model.getBgColor();
                }
            } else {
                newSurvey.extra.bgColorValue = model.getBgColor();
                newSurvey.extra.bgType = 1;
            }
        }
        return newSurvey;
    }

}
