/*
 * Bottom sheet that lets the user recolour the survey's question text, answer text and theme
 * colour over a preview of the survey background. It shares one Survey with other screens through
 * the LiveData of an activity-scoped EditViewModel. onViewCreated observes that LiveData and
 * repaints through applyColors. Each click opens a ColorPickerDialog seeded with the current
 * value, and the pick is written back into survey.extra before the sheet repaints. onDestroyView
 * posts the same edited Survey back, so other observers see the new colours.
 */
package com.ll.survey.ui.edit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.Flags;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.squareup.picasso.Picasso;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class EditColorFragment extends BottomSheetDialogFragment {

    /**
     * ButterKnife.bind in onCreateView assigns these through EditColorFragment_ViewBinding, so
     * they stay null until then and must not be private.
     */
    ImageView vThemeBG;
    TextView tvTextColor;
    TextView tvAnswerTextColor;
    Button btnThemeColor;
    /**
     * Latest Survey delivered by the LiveData, or null before the first value arrives; colour
     * edits change its extra fields in place.
     */
    private Survey survey;
    private EditViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_color, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posting the edited Survey notifies every observer of the shared LiveData. postValue
        // delivers later on the main thread, after this view is gone, and posts null if no survey
        // ever arrived.
        viewModel.getSurveyLiveData().postValue(survey);
    }

    /**
     * Called by the binding's debounced click listeners, which pick the colour slot by view id.
     * Each case parses the current value, so survey must be non-null and hold valid colour strings
     * by then.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTextColor:
                // On a pick such as 0xFF336699, toHexString gives "ff336699" and substring(2)
                // leaves "#336699". This relies on the value having all eight hex digits, with the
                // alpha byte in the first two.
                showColorPicker(Color.parseColor(survey.extra.textColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        // strip the alpha byte, keeping "#rrggbb"
                        survey.extra.textColor = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            case R.id.tvAnswerTextColor:
                showColorPicker(Color.parseColor(survey.extra.answerTextColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.answerTextColor = "#" + Integer.toHexString(colorInt).substring(2);
                        applyColors();
                    }
                });
                break;
            case R.id.btnThemeColor:
                showColorPicker(Color.parseColor(survey.extra.themeColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int colorInt) {
                        survey.extra.themeColor = "#" + Integer.toHexString(colorInt).substring(2);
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
        // Using the activity as owner returns the same EditViewModel instance, and so the same
        // Survey, to every caller scoped to that activity.
        viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        // The view lifecycle owner stops updates once the view is destroyed. A LiveData that
        // already holds a value delivers it at once, which gives the first paint.
        viewModel.getSurveyLiveData().observe(getViewLifecycleOwner(), survey -> {
            this.survey = survey;
            if (this.survey != null) {
                applyColors();
            }
        });
    }

    /**
     * Each call opens a fresh sheet with an empty argument bundle under the tag
     * "EditColorFragment". This class never reads the arguments and loads its data from the view
     * model instead.
     */
    public static void show(FragmentActivity activity) {
        EditColorFragment addTextDialogFragment = new EditColorFragment();
        Bundle args = new Bundle();
        addTextDialogFragment.setArguments(args);
        addTextDialogFragment.show(activity.getSupportFragmentManager(), "EditColorFragment");
    }

    private void applyColors() {
        // The solid colour is set first so it remains when no image applies. Only bgType 2 with a
        // non-empty URL loads an image, and a file in viewModel.imageFiles[2] wins over the URL.
        // Every parseColor here needs a string such as "#rrggbb" or it throws.
        vThemeBG.setBackgroundColor(Color.parseColor(survey.extra.bgColorValue));
        if (survey.extra.bgType == 2 && !TextUtils.isEmpty(survey.extra.bgImgUrl)) {
            if (viewModel.imageFiles[2] != null) {
                Picasso.get().load(viewModel.imageFiles[2]).into(vThemeBG);
            } else {
                Picasso.get().load(survey.extra.bgImgUrl).into(vThemeBG);
            }
        }
        tvAnswerTextColor.setTextColor(Color.parseColor(survey.extra.answerTextColor));
        tvTextColor.setTextColor(Color.parseColor(survey.extra.textColor));
        // Tinting the background keeps the button's drawable shape and only recolours it.
        btnThemeColor.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(survey.extra.themeColor)));
    }

    private void showColorPicker(int defaultValue, OnColorPickedListener<ColorPickerDialog> colorPickerDialogC) {
        // The picker is shown on the activity's fragment manager under the tag "colorPicker". Its
        // style follows Flags.enabled at the moment it opens.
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
