/*
 * Bottom-sheet colour editor with five slots: question background, answer background, question
 * text, answer text and option colour, shown over a preview of the survey background. The answer
 * background edits themeColor itself. Like EditColorFragment, it shares the Survey held in the
 * activity-scoped EditViewModel's LiveData, repaints through applyColors on each delivery, and
 * posts the edited Survey back in onDestroyView. Each click opens a ColorPickerDialog seeded with
 * the slot's current value, writes the pick as "#rrggbb" and repaints. applyColors also fills an
 * empty answer text colour with black or white from the theme colour's luminance.
 */
package com.ll.survey.ui.edit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.Flags;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.ViewUtils;
import com.squareup.picasso.Picasso;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class EditColorType4Fragment extends BottomSheetDialogFragment {

    /**
     * bgQuestion and bgAnswer stay plain views because only their background tint changes.
     */
    View bgQuestion;
    View bgAnswer;
    TextView tvQuestionColor;
    TextView tvAnswerColor;
    ImageView vThemeBG;
    /**
     * Bound from the view id colorOption. Its background must be a GradientDrawable, because
     * applyColors casts it to draw a stroke.
     */
    TextView tvOptionColor;
    /**
     * Latest Survey from the LiveData, edited in place; null until a value arrives.
     */
    private Survey survey;
    private EditViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_color_type4, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides the picked colours, this also carries back any default answer colour that
        // applyColors wrote.
        viewModel.getSurveyLiveData().postValue(survey);
    }

    /**
     * Reached from the binding's debounced listeners. Each case parses the slot's current value,
     * so survey must have arrived with valid colour strings.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bgQuestion:
                // With a pick of 0xFF336699, toHexString gives "ff336699" and substring(2) leaves
                // "#336699". This relies on all eight hex digits being present.
                showColorPicker(Color.parseColor(survey.extra.colorQuestionBg), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        // strip the alpha byte, keeping "#rrggbb"
                        survey.extra.colorQuestionBg = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            case R.id.bgAnswer:
                // This slot writes themeColor, the same field EditColorFragment's theme button
                // edits. Changing it later does not recompute an answer text colour that is
                // already set.
                showColorPicker(Color.parseColor(survey.extra.themeColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.themeColor = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            case R.id.tvQuestionColor:
                showColorPicker(Color.parseColor(survey.extra.textColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.textColor = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            case R.id.tvAnswerColor:
                // After a survey arrives, applyColors has already replaced an empty value here
                // with a default, so parseColor gets a colour string.
                showColorPicker(Color.parseColor(survey.extra.answerTextColorType4), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.answerTextColorType4 = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            // The case uses the layout id colorOption, which the binding assigns to the field
            // tvOptionColor.
            case R.id.colorOption:
                showColorPicker(Color.parseColor(survey.extra.optionTextColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.optionTextColor = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity-scoped provider yields the same EditViewModel, and therefore the same
        // Survey, as other callers scoped to the activity.
        viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        viewModel.getSurveyLiveData().observe(getViewLifecycleOwner(), survey -> {
            this.survey = survey;
            if (this.survey != null) {
                applyColors();
            }
        });
    }

    /**
     * Opens a fresh sheet with an empty argument bundle under its own tag. Its data comes from the
     * view model, not from the arguments.
     */
    public static void show(FragmentActivity activity) {
        EditColorType4Fragment addTextDialogFragment = new EditColorType4Fragment();
        Bundle args = new Bundle();
        addTextDialogFragment.setArguments(args);
        addTextDialogFragment.show(activity.getSupportFragmentManager(), "EditColorType4Fragment");
    }

    private void applyColors() {
        // The solid colour goes first and stays when no image applies. Only bgType 2 with a
        // non-empty URL loads an image, preferring viewModel.imageFiles[2] over the URL.
        vThemeBG.setBackgroundColor(Color.parseColor(survey.extra.bgColorValue));
        if (survey.extra.bgType == 2 && !TextUtils.isEmpty(survey.extra.bgImgUrl)) {
            if (viewModel.imageFiles[2] != null) {
                Picasso.get().load(viewModel.imageFiles[2]).into(vThemeBG);
            } else {
                Picasso.get().load(survey.extra.bgImgUrl).into(vThemeBG);
            }
        }
        // default answer text colour: black or white, whichever contrasts with the theme colour
        if (TextUtils.isEmpty(survey.extra.answerTextColorType4)) {
            // calculateLuminance returns 0 to 1. For example, "#ffffff" gives 1.0 and thus black,
            // while "#000080" gives about 0.016 and thus white. TextUtils.isEmpty is also true for
            // null. The default is stored in survey.extra, so it persists.
            survey.extra.answerTextColorType4 = ColorUtils.calculateLuminance(Color.parseColor(survey.extra.themeColor)) >= 0.5 ? "#000000" : "#ffffff";
        }
        tvAnswerColor.setTextColor(Color.parseColor(survey.extra.answerTextColorType4));
        tvQuestionColor.setTextColor(Color.parseColor(survey.extra.textColor));
        bgQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(survey.extra.colorQuestionBg)));
        bgAnswer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(survey.extra.themeColor)));
        // mutate gives this view its own drawable state, so the stroke change does not leak to
        // other views sharing the same background resource. Stroke and text both use
        // optionTextColor, and the stroke width comes from ViewUtils.dpToPx(getContext(), 2.0F).
        GradientDrawable bgDrawable = ((GradientDrawable) tvOptionColor.getBackground().mutate());
        bgDrawable.setStroke(ViewUtils.dpToPx(getContext(), 2.0F), Color.parseColor(survey.extra.optionTextColor));
        tvOptionColor.setTextColor(Color.parseColor(survey.extra.optionTextColor));
    }

    /**
     * Opens on the activity's fragment manager under the tag "colorPicker", styled by
     * Flags.enabled at the moment it opens.
     */
    private void showColorPicker(int defaultValue, OnColorPickedListener<ColorPickerDialog> colorPickerDialogC) {
        new ColorPickerDialog()
                .withTitle(getString(R.string.color_picker_title))
                .withColor(defaultValue)
                .withListener(colorPickerDialogC)
                .withCornerRadius(8.0F)
                .withAlphaEnabled(false)
                .withTheme(Flags.enabled ? R.style.ColorPickerDialog_Dark : R.style.ColorPickerDialog)
                .withPresets(new int[] {  })
                .show(getActivity().getSupportFragmentManager(), "colorPicker");
    }
}
