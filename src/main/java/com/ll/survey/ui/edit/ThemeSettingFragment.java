/*
 * Lets the user edit a survey's look: the theme type, the theme, background, text, answer text and
 * question-background colors, and a background image. Each choice is written straight into the
 * shared Survey's extra object. onViewCreated takes the Survey from an activity-scoped
 * EditViewModel. On each non-null emission, setupListeners wires the color buttons and radio
 * groups and rebuilds the Epoxy list holding the submit message and avatar rows. Background images
 * come from a file picker, a pasted clipboard URL, an activity result carrying a Photo, or an
 * EventBus UploadParams event, and each ends in onSubmitImageEvent or loadBgImage. The isMobile
 * flag, set before a pick, decides which image field is written.
 */
package com.ll.survey.ui.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.photo.Photo;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyExtra;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.BitmapSaver;
import com.ll.survey.cmpts.utils.FileUtils;
import com.ll.survey.event.UploadParams;
import com.ll.survey.ui.base.BaseFragment;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.SettingItemEpoxyModel;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeSettingFragment extends BaseFragment {

    @BindView(R.id.btnColorBackground)
    AppCompatRadioButton btnColorBackground;
    @BindView(R.id.btnColorText)
    AppCompatRadioButton btnColorText;
    @BindView(R.id.btnColorAnswerText)
    AppCompatRadioButton btnColorAnswerText;
    @BindView(R.id.llBGImg)
    LinearLayout llBGImg;
    @BindView(R.id.llBGImgHint)
    LinearLayout llBGImgHint;
    @BindView(R.id.btnColorTheme)
    AppCompatRadioButton btnColorTheme;
    @BindView(R.id.btnColorQuestionBG)
    AppCompatRadioButton btnColorQuestionBG;
    @BindView(R.id.tvBGHint)
    TextView tvBGHint;
    @BindView(R.id.ivAddBgMobile)
    ImageView mIvAddBgMobile;
    @BindView(R.id.ivAddBgPC)
    ImageView mIvAddBgPC;
    @BindView(R.id.rgBG)
    RadioGroup rgBG;
    @BindView(R.id.rgTheme)
    RadioGroup rgTheme;
    /**
     * Mutated in place. It is the object delivered by the view model's LiveData, not a copy.
     */
    Survey survey;
    @BindView(R.id.btnSelectTheme)
    TextView btnSelectTheme;
    @BindView(R.id.rvThemeSetting)
    RecyclerView rvThemeSetting;
    /**
     * Selects which background slot the next image fills. True writes bgImgUrl and the mobile
     * preview; false writes bgImgUrlPC and the PC preview. It is set in showBgSourceDialog and
     * again after a picked file returns.
     */
    boolean isMobile;
    /**
     * Created in onViewCreated. setupListeners and the theme listener call requestModelBuild on
     * it.
     */
    ThemeSettingController controller;
    private EditViewModel viewModel;
    /**
     * Read only for night mode, to choose the color picker dialog style.
     */
    @Inject
    AppPreferences appTheme;

    @Inject
    ParseApi api;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_survey_theme;
    }

    @Nullable
    @Override
    public LifecycleCallbacks getPresenter() {
        return null;
    }

    /**
     * Shows the background in the PC preview only when bgImgUrl is non-empty. A file cached in
     * viewModel.imageFiles[2] is preferred over the URL and loaded as is. The URL path is
     * center-cropped to 480x480 with 8 dp rounded corners.
     */
    private void loadBgImage() {
        if (!TextUtils.isEmpty(survey.extra.bgImgUrl)) {
            mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (viewModel.imageFiles[2] != null) {
                Picasso.get().load(viewModel.imageFiles[2]).into(mIvAddBgPC);
            } else {
                Picasso.get().load(survey.extra.bgImgUrl).centerCrop()
                        .resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgPC);
            }
        }
    }

    /**
     * bgType 1 means a solid color; any other value is treated as image mode. Image mode swaps the
     * hint text, shows the image rows instead of the color button, and reloads the preview. The
     * radio group is checked to match, so the UI agrees with a bgType that came from the saved
     * survey.
     */
    private void updateBgVisibility() {
        if (survey.extra.bgType == 1) {
            tvBGHint.setText(getString(R.string.add_survey_bg_color_hint));
            btnColorBackground.setVisibility(View.VISIBLE);
            llBGImg.setVisibility(View.GONE);
            llBGImgHint.setVisibility(View.GONE);
            rgBG.check(R.id.rbBGColor);
        } else {
            tvBGHint.setText(getString(R.string.add_survey_bg_img_hint));
            btnColorBackground.setVisibility(View.GONE);
            llBGImg.setVisibility(View.VISIBLE);
            llBGImgHint.setVisibility(View.VISIBLE);
            rgBG.check(R.id.rbBGImg);
            loadBgImage();
        }
    }

    /**
     * Runs on every non-null Survey emission, so each call replaces the earlier click and change
     * listeners instead of stacking them, and re-applies tints from the current extra values.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every color
     * field read here must already hold a valid color.
     */
    void setupListeners() {
        loadBgImage();

        btnColorTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(survey.extra.themeColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int color) {
                        // Stores the pick as #rrggbb. Integer.toHexString of an opaque color gives
                        // eight digits, and the first two, the alpha byte, are dropped. For
                        // 0xFF3366CC that is ff3366cc, saved as #3366cc. The picker is opened with
                        // alpha disabled.
                        survey.extra.themeColor = "#" + Integer.toHexString(color).substring(2);
                        applyColorTint(btnColorTheme, color);
                    }
                });
            }
        });

        btnColorBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(survey.extra.bgColorValue), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int color) {
                        survey.extra.bgColorValue = "#" + Integer.toHexString(color).substring(2);
                        applyColorTint(btnColorBackground, color);
                    }
                });
            }
        });

        btnColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(survey.extra.textColor), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int color) {
                        survey.extra.textColor = "#" + Integer.toHexString(color).substring(2);
                        applyColorTint(btnColorText, color);
                    }
                });
            }
        });
        applyColorTint(btnColorText, Color.parseColor(survey.extra.textColor));

        btnColorAnswerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(survey.extra.getAnswerTextColor()), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int color) {
                        // The picker is seeded from getAnswerTextColor, but a pick is written to
                        // answerTextColorType4 for theme types 4 and 5 and to answerTextColor
                        // otherwise, so the two theme families keep separate answer colors.
                        if (survey.extra.isThemeType4ORType5()) {
                            survey.extra.answerTextColorType4 = "#" + Integer.toHexString(color).substring(2);
                        } else {
                            survey.extra.answerTextColor = "#" + Integer.toHexString(color).substring(2);
                        }
                        applyColorTint(btnColorAnswerText, color);
                    }
                });
            }
        });
        applyColorTint(btnColorAnswerText, Color.parseColor(survey.extra.getAnswerTextColor()));

        // Tint the remaining swatches with their saved colors so they match the survey on load.
        applyColorTint(btnColorTheme, Color.parseColor(survey.extra.themeColor));
        applyColorTint(btnColorBackground, Color.parseColor(survey.extra.bgColorValue));
        applyColorTint(btnColorQuestionBG, Color.parseColor(survey.extra.colorQuestionBg));
        btnColorQuestionBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(survey.extra.colorQuestionBg), new OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog dialog, int color) {
                        survey.extra.colorQuestionBg = "#" + Integer.toHexString(color).substring(2);
                        applyColorTint(btnColorQuestionBG, color);
                    }
                });
            }
        });
        // Mirror the saved themeType in the radio group. A value outside 1 to 5 checks no new
        // button.
        if (survey.extra.themeType == 1) {
            rgTheme.check(R.id.rbThemeClassical);
        } else if (survey.extra.themeType == 2) {
            rgTheme.check(R.id.rbThemeFull);
        } else if (survey.extra.themeType == 3) {
            rgTheme.check(R.id.rbThemeFullHorizontal);
        } else if(survey.extra.themeType == 4) {
            rgTheme.check(R.id.rbThemeConversational);
        } else if(survey.extra.themeType == 5) {
            rgTheme.check(R.id.rbThemeConversationalNew);
        }
        rgTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to themeType 1 to 5. An unknown id leaves themeType
                // as it was.
                switch (checkedId) {
                    case R.id.rbThemeClassical:
                        survey.extra.themeType = 1;
                        break;
                    case R.id.rbThemeFull:
                        survey.extra.themeType = 2;
                        break;
                    case R.id.rbThemeFullHorizontal:
                        survey.extra.themeType = 3;
                        break;
                    case R.id.rbThemeConversational:
                        survey.extra.themeType = 4;
                        break;
                    case R.id.rbThemeConversationalNew:
                        survey.extra.themeType = 5;
                        break;
                }
                // The question-background color only applies to types 4 and 5, so its button is
                // hidden for the others.
                if(!survey.extra.isThemeType4ORType5()) {
                    btnColorQuestionBG.setVisibility(View.GONE);
                } else {
                    btnColorQuestionBG.setVisibility(View.VISIBLE);
                    // On entering type 4 or 5 with no type-4 answer color, and with the answer
                    // color still equal to the theme color, a contrasting color is derived from
                    // theme luminance. The match is an exact string compare, so #FFFFFF and
                    // #ffffff differ. A theme of #ffffff has luminance 1.0 and gives #000000;
                    // #1a237e is well under 0.5 and gives #ffffff.
                    if(survey.extra.answerTextColorType4 == null &&
                            TextUtils.equals(survey.extra.answerTextColor, survey.extra.themeColor)) {
                        double luminance = ColorUtils.calculateLuminance(Color.parseColor(survey.extra.themeColor));
                        if(luminance >= 0.5) {
                            survey.extra.answerTextColorType4 = "#000000";
                        } else {
                            survey.extra.answerTextColorType4 = "#ffffff";
                        }
                    }
                }

                // Refresh the answer swatch and the Epoxy rows so both reflect the new themeType.
                applyColorTint(btnColorAnswerText, Color.parseColor(survey.extra.getAnswerTextColor()));

                controller.requestModelBuild();
            }
        });

        // Same visibility rule as in the theme listener, applied once for the saved type.
        if(!survey.extra.isThemeType4ORType5()) {
            btnColorQuestionBG.setVisibility(View.GONE);
        } else {
            btnColorQuestionBG.setVisibility(View.VISIBLE);
        }

        updateBgVisibility();
        rgBG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // bgType 1 is color and 2 is image; updateBgVisibility then re-syncs the views.
                switch (checkedId) {
                    case R.id.rbBGColor:
                        survey.extra.bgType = 1;
                        break;
                    case R.id.rbBGImg:
                        survey.extra.bgType = 2;
                        break;
                }
                updateBgVisibility();
            }
        });

        // controller is assigned in onViewCreated after the observer is added. LiveData only
        // delivers once the view lifecycle is started, which comes after onViewCreated returns, so
        // controller is set by now.
        controller.requestModelBuild();
    }

    @OnClick({R.id.btnColorBackground, R.id.btnColorTheme, R.id.btnSelectTheme})
    public void onViewClicked(View view) {
        // Only btnSelectTheme acts here, opening the theme picker for the current survey. The two
        // color buttons fall through because setupListeners assigns their click listeners.
        switch (view.getId()) {
            case R.id.btnColorTheme:
                break;
            case R.id.btnColorBackground:
                break;
            case R.id.btnSelectTheme:
                SelectThemeFragment.showThemeDialog(getActivity(), survey);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 66 comes from the file picker started in showBgSourceDialog; its Uri goes to
        // handleBgImageUri and isMobile is then forced true. Requests 88 and 99 return a Photo
        // parcelable under the key photo. It is forwarded through onSubmitImageEvent using
        // whatever isMobile already holds.
        switch (requestCode) {
            case 66:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    handleBgImageUri(uri);
                    isMobile = true;
                }
                break;
            case 88:
            case 99:
                if (resultCode == Activity.RESULT_OK) {
                    Photo photo = data.getParcelableExtra("photo");
                    onSubmitImageEvent(new UploadParams(photo));
                }
                break;
        }

    }

    @OnClick(R.id.btnChangeColor)
    public void onChangeColorClicked(View view) {
        // Types 4 and 5 get their own color editor; every other type uses EditColorFragment.
        if(survey.extra.isThemeType4ORType5()) {
            EditColorType4Fragment.show(getActivity());
        } else {
            EditColorFragment.show(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("WrongConstant")
    @OnClick(R.id.ivAddBgPC)
    public void onIvBGClicked(View view) {
        // Requests the storage permission group first. On grant it opens the source dialog with
        // request 66; on denial it only shows a toast.
        PermissionRequest r = AndPermission.with(this)
                .runtime()
                .permission(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE);
        r.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                showBgSourceDialog(66);
            }
        });
        r.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(getContext(), getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT).show();
            }
        });
        r.start();
    }

    /**
     * Receives UploadParams from EventBus on the main thread, and is also called directly. A file
     * result is shown in the PC preview, recorded in bgImgUrl and cached in
     * viewModel.imageFiles[2], then returns early without the mirroring below. Otherwise the
     * photo's regular URL, or event.name when there is no photo, goes to the slot chosen by
     * isMobile. The preview is drawn from the small URL or from that same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitImageEvent(UploadParams event) {
        if (event.file != null) {
            survey.extra.bgImgUrl = event.name;
            mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(event.file).resize(480, 480).centerCrop().transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgPC);
            viewModel.imageFiles[2] = event.file;
            return;
        }
        if (event.photo != null) {
            if (isMobile) {
                survey.extra.bgImgUrl = event.photo.urls.regular;
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(event.photo.urls.small).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgMobile);
            } else {
                survey.extra.bgImgUrlPC = event.photo.urls.regular;
                mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(event.photo.urls.small).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgPC);
            }

        } else {
            if (isMobile) {
                survey.extra.bgImgUrl = event.name;
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(event.name).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgMobile);
            } else {
                survey.extra.bgImgUrlPC = event.name;
                mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(event.name).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgPC);
            }
        }
        // Copies this image into the other slot only when that slot is null. An empty string left
        // by delete counts as set. Picking only a mobile image therefore also fills the PC image.
        if (isMobile && survey.extra.bgImgUrlPC == null) {
            survey.extra.bgImgUrlPC = survey.extra.bgImgUrl;
            mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(survey.extra.bgImgUrl).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgPC);
        } else if (!isMobile && survey.extra.bgImgUrl == null) {
            survey.extra.bgImgUrl = survey.extra.bgImgUrlPC;
            mIvAddBgMobile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(survey.extra.bgImgUrlPC).resize(480, 480).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0f), 0)).into(mIvAddBgMobile);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is the ViewModelStoreOwner, so the survey is shared with anything else
        // scoped to the same activity. getViewLifecycleOwner stops updates once this view is
        // destroyed.
        viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        viewModel.getSurveyLiveData().observe(getViewLifecycleOwner(), new Observer<Survey>() {
            @Override
            public void onChanged(Survey s) {
                survey = s;
                if (ThemeSettingFragment.this.survey != null) {
                    setupListeners();
                }
            }
        });

        controller = new ThemeSettingController();
        rvThemeSetting.setLayoutManager(new LinearLayoutManager(getContext()));
        rvThemeSetting.setAdapter(controller.getAdapter());

        EventBus.getDefault().register(this);
    }

    /**
     * Fills the button with the color and picks the check drawable by luminance. At 0.5 or above
     * the light selector is used, so white (1.0) gets ic_color_check_selector_light and black
     * (0.0) gets the dark one.
     */
    private void applyColorTint(AppCompatRadioButton rbButton, @ColorInt int color) {
        rbButton.setBackgroundTintList(ColorStateList.valueOf(color));
        double luminance = ColorUtils.calculateLuminance(color);
        if (luminance >= 0.5d) {
            rbButton.setButtonDrawable(R.drawable.ic_color_check_selector_light);
        } else {
            rbButton.setButtonDrawable(R.drawable.ic_color_check_selector_dark);
        }
    }

    /**
     * Opens the picker seeded with the current color, with alpha off and no preset swatches,
     * styled dark when night mode is on. The result only arrives through the listener.
     */
    private void showColorPicker(@ColorInt int defaultColor, OnColorPickedListener<ColorPickerDialog> listener) {
        new ColorPickerDialog()
                .withTitle(getString(R.string.color_picker_title))
                .withColor(defaultColor)
                .withListener(listener)
                .withCornerRadius(8.0f)
                .withAlphaEnabled(false)
                .withTheme(appTheme.isNightMode() ? R.style.ColorPickerDialog_Dark : R.style.ColorPickerDialog)
                .withPresets(new int[0])
                .show(getActivity().getSupportFragmentManager(), "colorPicker");
    }

    public void showBgSourceDialog(int requestCode) {
        boolean isEmpty;
        // Request 66 targets the mobile slot and any other code the PC slot. Both the emptiness
        // check and isMobile follow that choice before the list is shown.
        if (requestCode == 66) {
            isEmpty = TextUtils.isEmpty(survey.extra.bgImgUrl);
        } else {
            isEmpty = TextUtils.isEmpty(survey.extra.bgImgUrlPC);
        }
        isMobile = requestCode == 66;
        // The delete option is only offered when an image is already set
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle(getString(R.string.edit_survey_bg_dialog_title))
                .setItems(!isEmpty ? new String[]{getString(R.string.edit_bg_add_from_file, 5),
                        getString(R.string.edit_bg_add_from_copy_url), getString(R.string.base_delete)}
                        : new String[]{getString(R.string.edit_bg_add_from_file, 5),
                        getString(R.string.edit_bg_add_from_copy_url)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the item array, so 2 exists only when an image was
                        // already set.
                        switch (which) {
                            case 0:
                                // The picked Uri returns in onActivityResult under the same
                                // request code. Only code 66 passes a Uri on to handleBgImageUri.
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, requestCode);
                                break;
                            case 1:
                                ClipboardManager clipboard = (ClipboardManager) getActivity()
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                // Accepts the first clip item only if it starts with http and ends
                                // in .jpg, .jpeg or .png. The checks are case-sensitive, so a name
                                // ending in .PNG is rejected, and a null text becomes an empty
                                // string that fails.
                                if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                                    CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                                    String url = clipText == null ? "" : clipText.toString();
                                    if (url.startsWith("http") && (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png"))) {
                                        onSubmitImageEvent(new UploadParams(url));
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.copy_board_no_data), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                // Delete clears the cached file and both URL fields, then resets
                                // the PC preview to the add icon at CENTER scale.
                                viewModel.imageFiles[2] = null;
                                survey.extra.bgImgUrl = "";
                                survey.extra.bgImgUrlPC = "";
                                mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER);
                                mIvAddBgPC.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
                                break;
                            default:
                                Snackbar.make(getView(), getString(R.string.add_picture_guide), Snackbar.LENGTH_LONG)
                                        .setAction("OK", v -> {
                                        })
                                        .show();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Splits on API level 29. From 29 up, the Uri is uploaded through the activity's fileApi under
     * objectId + bg_img, with a size argument of 2 * 1024 * 1024 = 2,097,152; success stores the
     * returned URL and reloads the preview. Below 29, the Uri is resolved to a File and checked
     * for jpg, jpeg or png and a 5 * 1024 * 1024 = 5,242,880 byte limit. It is then read off the
     * main thread before onSubmitImageEvent runs on the UI thread.
     */
    void handleBgImageUri(Uri uri) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The cast assumes the host is EditingActivity; any other host throws
            // ClassCastException here.
            EditingActivity activity = (EditingActivity) getActivity();

            Callback<CloudFunctionResult<UploadFileResult>> callback = new Callback<CloudFunctionResult<UploadFileResult>>() {

                @Override
                public void onResponse(Call<CloudFunctionResult<UploadFileResult>> call,
                                       Response<CloudFunctionResult<UploadFileResult>> response) {
                    // Loading is hidden on both paths. When isSuccessResponse is false, the
                    // response is dropped with no message.
                    activity.hideLoading();
                    if (AppUtils.isSuccessResponse(response)) {
                        String url = response.body().result.data.file.url;
                        survey.extra.bgImgUrl = url;
                        loadBgImage();
                    }
                }

                @Override
                public void onFailure(Call<CloudFunctionResult<UploadFileResult>> call, Throwable t) {
                    activity.hideLoading();
                    activity.showApiError();
                }
            };
            AppUpdateUtils.uploadBackgroundImage(activity, activity.fileApi, uri, survey.objectId + "bg_img", 2 * 1024 * 1024, callback);
        } else {

            File file = BitmapSaver.getFileFromUri(uri);
            // A Uri that cannot be resolved to a File ends here with a toast.
            if (file == null) {
                Toast.makeText(getActivity(), getString(R.string.get_file_uri_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            String base64Prefix;
            // The prefix comes from the file name extension: photo.jpeg gives
            // data:image/jpeg;base64, which is passed along in UploadParams.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                base64Prefix = "data:image/jpeg;base64,";
            } else if (file.getName().endsWith(".png")) {
                base64Prefix = "data:image/png;base64,";
            } else {
                Toast.makeText(getActivity(), getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
                return;
            }

            // A 6,000,000 byte file exceeds 5,242,880 and is refused before any read.
            if (file.length() > 5 * 1024 * 1024) {
                Toast.makeText(getActivity(), getString(R.string.file_too_big, 5), Toast.LENGTH_SHORT).show();
                return;
            }

            // The file read runs on a bolts background thread. Toasts and onSubmitImageEvent touch
            // views, so both are posted back with runOnUiThread.
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    byte[] datas = FileUtils.readBytes(file);
                    // 判断获取图片资源是否为空，为空的话使用另一个方法获取
                    if (null == datas) {
                        datas = BitmapSaver.readBytesFromUri(uri);
                    }
                    if (datas == null) {
                        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), getContext().getString(R.string.read_file_error),
                                Toast.LENGTH_SHORT).show());
                        return null;
                    }

                    getActivity().runOnUiThread(() ->
                            onSubmitImageEvent(new UploadParams(file, base64Prefix)));
                    return null;
                }
            });
        }
    }

    /**
     * Inner, non-static controller that reads the outer survey, so it must only build after survey
     * is set.
     */
    class ThemeSettingController extends EpoxyController {

        @Override
        protected void buildModels() {

            // Fill a default before building so the dialog below can call submitMsg.length()
            // without a null.
            if(survey.extra.submitMsg == null) {
                survey.extra.submitMsg = getString(R.string.default_submitMsg);
            }
            // Each row's id string keeps it stable across rebuilds so Epoxy can diff the list.
            new SettingItemEpoxyModel().setIdCharSequence("type 4 submit msg")
                    .setTitle("对话 1 结尾提示语").setType("text").setValue("").
                    setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            @SuppressLint("InflateParams")
                            TextInputLayout til = (TextInputLayout) View.inflate(ThemeSettingFragment.this.getContext(), R.layout.dialog_edit_layout, null);

                            MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(ThemeSettingFragment.this.getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog);

                            til.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                            til.getEditText().setText(survey.extra.submitMsg);
                            // Places the cursor at the end of the existing text.
                            til.getEditText().setSelection(survey.extra.submitMsg.length());

                            ad.setTitle("对话 1 结尾提示语")
                                    .setView(til);
                            ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad.setPositiveButton("确定", (dialog, which) -> {
                                // Saved trimmed, then the list is rebuilt so the row reflects the
                                // edit.
                                survey.extra.submitMsg = til.getEditText().getText().toString().trim();

                                requestModelBuild();
                            });
                            ad.show();
                        }
                    }).addTo(this);

            new SettingItemEpoxyModel().setIdCharSequence("edit avatar")
                    .setTitle("自定义对话头像").setType("text").setValue("").
                    setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the avatar editor on the same survey object.
                            EditAvatarFragment.showDialog(getActivity(), survey);
                        }
                    }).addTo(this);
        }
    }
}
