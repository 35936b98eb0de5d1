/*
 * Edits how a survey looks: theme style, theme, background and text colours, and separate mobile
 * and PC background images, writing the choices into the shared presenter's survey.extra.
 * onViewCreated takes the presenter from the host AddSurveyActivity, shows the current values and
 * attaches listeners. Colour buttons open showColorPicker. Image slots go through onIvBGClicked, a
 * storage permission request, then showImageSourceDialog. That dialog stores in presenter.dirty
 * which slot is being edited, and onSubmitImageEvent reads the flag to decide where an image
 * lands; it is reached through EventBus or called directly for clipboard links.
 */
package com.ll.survey.ui.addsurvey;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.event.UploadParams;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.ll.survey.ui.unsplash.UnsplashActivity;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyThemeSettingFragment extends Fragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; binding fills
     * the view fields below.
     */
    Unbinder unbinder;
    AppCompatRadioButton btnColorTheme;
    AppCompatRadioButton btnColorBackground;
    AppCompatRadioButton btnColorText;
    RadioGroup rgTheme;
    RadioGroup rgBG;
    TextView tvBGHint;
    LinearLayout llBGImg;
    LinearLayout llBGImgHint;
    RadioGroup mRgColor;
    ImageView mIvAddBgMobile;
    ImageView mIvAddBgPC;
    /**
     * Shared presenter from the host activity; null until onViewCreated assigns it.
     */
    AddSurveyPresenter viewModel;

    /**
     * Shows the colour button when bgType is 1 and the image slots for any other value, then
     * checks the matching radio button so the group agrees with the model. Example: bgType 2 hides
     * btnColorBackground, shows llBGImg and its hint, and checks rbBGImg.
     */
    private void updateBackgroundUi() {
        if (viewModel.survey.extra.bgType == 1) {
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_survey_theme, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView means image events reach
        // onSubmitImageEvent only while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so EventBus is unregistered as well; a later event
        // would otherwise touch views that are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void onIvBGClicked(View view) {
        // 66: mobile background, 77: PC background
        int requestCode = view.getId() == R.id.ivAddBgMobile ? 66 : 77;
        // The permission request is asynchronous. Only when it is granted does the source dialog
        // open, with the request code taken from the tapped slot. When it is denied, a toast asks
        // the user to allow storage access.
        PermissionRequest request = AndPermission.with(this).runtime().permission(Permission.Group.STORAGE);
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showImageSourceDialog(requestCode);
            }
        });
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(getContext(), "选择图片需要读取储存权限，请允许后继续", Toast.LENGTH_SHORT).show();
            }
        });
        request.start();
    }

    /**
     * Puts the chosen image into the slot recorded in viewModel.dirty: true means mobile, false
     * means PC. When photo is non-null, its regular URL is stored in the survey and its small URL
     * only feeds the 8dp rounded thumbnail. Otherwise event.name is used as the URL for both, as
     * with clipboard links. Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitImageEvent(UploadParams event) {
        if (event.photo != null) {
            if (viewModel.dirty) {
                viewModel.survey.extra.bgImgUrl = event.photo.urls.regular;
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(event.photo.urls.small).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgMobile);
            } else {
                viewModel.survey.extra.bgImgUrlPC = event.photo.urls.regular;
                mIvAddBgPC.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(event.photo.urls.small).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgPC);
            }

        } else {
            if (viewModel.dirty) {
                viewModel.survey.extra.bgImgUrl = event.name;
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(event.name).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgMobile);
            } else {
                viewModel.survey.extra.bgImgUrlPC = event.name;
                mIvAddBgPC.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(event.name).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgPC);
            }
        }

        // If the other slot has no URL yet, its thumbnail previews the image just set, but its URL
        // field stays empty. Example: picking a mobile image while bgImgUrlPC is empty also shows
        // that image in mIvAddBgPC.
        if (viewModel.dirty) {
            if (TextUtils.isEmpty(viewModel.survey.extra.bgImgUrlPC)) {
                mIvAddBgPC.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(viewModel.survey.extra.bgImgUrl).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgPC);
            }
        } else {
            if (TextUtils.isEmpty(viewModel.survey.extra.bgImgUrl)) {
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(viewModel.survey.extra.bgImgUrlPC).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgMobile);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException unless the host is AddSurveyActivity, whose injected
        // presenter holds the survey being edited.
        viewModel = ((AddSurveyActivity) getActivity()).presenter;
        // In edit mode, stored background URLs are loaded into their thumbnails; a slot with an
        // empty URL keeps its inflated image.
        if (viewModel.editMode) {
            if (!TextUtils.isEmpty(viewModel.survey.extra.bgImgUrl)) {
                mIvAddBgMobile.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(viewModel.survey.extra.bgImgUrl).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgMobile);
            }
            if (!TextUtils.isEmpty(viewModel.survey.extra.bgImgUrlPC)) {
                mIvAddBgPC.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(viewModel.survey.extra.bgImgUrlPC).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(mIvAddBgPC);
            }
        }
        // A View holds a single OnClickListener, so these listeners replace the ones the view
        // binding set on the same buttons.
        btnColorTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, so
                // themeColor must already hold a colour such as #3f51b5.
                showColorPicker(Color.parseColor(viewModel.survey.extra.themeColor), new me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog colorPickerDialog, int selectedColor) {
                        // Drops the alpha byte from the ARGB int. Example: 0xFF3F51B5 gives
                        // "ff3f51b5", substring(2) leaves "3f51b5", and "#3f51b5" is stored. This
                        // relies on an eight-digit hex string, which any colour with a nonzero
                        // leading alpha digit produces.
                        String colorValue = "#" + Integer.toHexString(selectedColor).substring(2);
                        viewModel.survey.extra.themeColor = colorValue;
                        btnColorTheme.setBackgroundTintList(ColorStateList.valueOf(selectedColor));
                    }
                });
            }
        });
        btnColorBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(viewModel.survey.extra.bgColorValue), new me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog colorPickerDialog, int selectedColor) {
                        // Same #rrggbb conversion as for the theme colour, stored in bgColorValue.
                        String colorValue = "#" + Integer.toHexString(selectedColor).substring(2);
                        viewModel.survey.extra.bgColorValue = colorValue;
                        btnColorBackground.setBackgroundTintList(ColorStateList.valueOf(selectedColor));
                    }
                });
            }
        });
        btnColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Color.parseColor(viewModel.survey.extra.textColor), new me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener<ColorPickerDialog>() {
                    @Override
                    public void onColorPicked(@Nullable ColorPickerDialog colorPickerDialog, int selectedColor) {
                        String colorValue = "#" + Integer.toHexString(selectedColor).substring(2);
                        viewModel.survey.extra.textColor = colorValue;
                        btnColorText.setBackgroundTintList(ColorStateList.valueOf(selectedColor));
                    }
                });
            }
        });
        // Initial tints are parsed from the stored strings, so all three must be valid colours
        // when the view is created.
        btnColorText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(viewModel.survey.extra.textColor)));
        btnColorTheme.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(viewModel.survey.extra.themeColor)));
        btnColorBackground.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(viewModel.survey.extra.bgColorValue)));
        // themeType 1 selects classical and any other value selects full. The group is checked
        // before its listener is attached, so this check runs no listener code.
        if (viewModel.survey.extra.themeType == 1) {
            rgTheme.check(R.id.rbThemeClassical);
        } else {
            rgTheme.check(R.id.rbThemeFull);
        }
        rgTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the radio ids back to 1 for classical and 2 for full; any other id leaves
                // themeType unchanged.
                switch (checkedId) {
                    case R.id.rbThemeClassical:
                        viewModel.survey.extra.themeType = 1;
                        break;
                    case R.id.rbThemeFull:
                        viewModel.survey.extra.themeType = 2;
                        break;
                }
            }
        });
        // Synced before rgBG has a listener, so the initial check does not write bgType.
        updateBackgroundUi();
        rgBG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Image maps to 2 and colour to 1; the visible controls are then refreshed to
                // match.
                switch (checkedId) {
                    case R.id.rbBGImg:
                        viewModel.survey.extra.bgType = 2;
                        break;
                    case R.id.rbBGColor:
                        viewModel.survey.extra.bgType = 1;
                        break;
                }
                updateBackgroundUi();
            }
        });
    }

    /**
     * 显示颜色选择弹窗
     *
     * @param defaultColor : 默认颜色
     * @param colorChange  : 颜色改变监听器
     */
    private void showColorPicker(int defaultColor, me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener<ColorPickerDialog> colorChange) {
        // Alpha editing is off and no preset swatches are offered. The dialog theme follows the
        // configStore night-mode flag, and the dialog is shown through the activity's fragment
        // manager under the tag colorPicker.
        new ColorPickerDialog().withTitle("选择颜色").withColor(defaultColor)
                .withListener(colorChange)
                .withCornerRadius(8.0f)
                .withAlphaEnabled(false)
                .withTheme(viewModel.configStore.isNightMode() ? R.style.ColorPickerDialog_Dark : R.style.ColorPickerDialog)
                .withPresets(new int[0])
                .show(getActivity().getSupportFragmentManager(), "colorPicker");
    }

    /**
     * 选择图片来源
     */
    public void showImageSourceDialog(int requestCode) {
        // When the target slot already has a URL, the menu gains a fourth item, delete, and the
        // first three become replace actions. Item positions are the same in both lists, so one
        // switch serves either list.
        boolean isReplace = false;
        if (requestCode == 66) {
            isReplace = !TextUtils.isEmpty(viewModel.survey.extra.bgImgUrl);
        } else {
            isReplace = !TextUtils.isEmpty(viewModel.survey.extra.bgImgUrlPC);
        }
        // Set before the dialog opens so onSubmitImageEvent knows the slot whichever source
        // delivers the image: 66 gives true (mobile) and 77 gives false (PC).
        viewModel.dirty = requestCode == 66;
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle("问卷背景").setItems(isReplace ?
                new String[]{"替换(从在线图库)", "替换(从本地相册)", "替换(从粘贴板链接)", "删除"} : new String[]{"在线图库", "本地相册", "从粘贴板链接"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Online gallery: started without a request code, so nothing here receives
                        // its result; the slot for a later image event is already fixed by dirty.
                        Intent intent = new Intent(getContext(), UnsplashActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // Local album: the request code goes to the activity's
                        // startActivityForResult, so the result arrives in the activity's
                        // onActivityResult, not in this fragment. Only image/jpeg is requested.
                        Intent intentLocal = new Intent(Intent.ACTION_GET_CONTENT);
                        intentLocal.addCategory(Intent.CATEGORY_OPENABLE);
                        intentLocal.setType("image/jpeg");
                        getActivity().startActivityForResult(intentLocal, requestCode);
                        break;
                    case 2:
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // A missing or empty clip shows a toast and stops here.
                        if (cm.getPrimaryClip() == null || cm.getPrimaryClip().getItemCount() <= 0) {
                            Toast.makeText(getContext(), "粘贴板无数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CharSequence clipText = cm.getPrimaryClip().getItemAt(0).getText();
                        // A clip item without text gives null, which is mapped to an empty string
                        // and then fails the link check.
                        String link = clipText == null ? "" : clipText.toString();
                        // Accepts only links that start with http and end in .jpg, .jpeg or .png.
                        // The check is case-sensitive, so a link ending in .PNG gets the toast. An
                        // accepted link is passed straight to onSubmitImageEvent.
                        if (link.startsWith("http") && (link.endsWith(".jpg") || link.endsWith(".jpeg") || link.endsWith(".png"))) {
                            onSubmitImageEvent(new UploadParams(link));
                        } else {
                            Toast.makeText(getContext(), "暂只支持类型为 jpg/jpeg/png 的网络图片链接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // Delete exists only in the replace list. It clears the slot's URL and
                        // restores the centred add icon.
                        if (requestCode == 66) {
                            viewModel.survey.extra.bgImgUrl = null;
                            mIvAddBgMobile.setScaleType(ImageView.ScaleType.CENTER);
                            mIvAddBgMobile.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
                        } else {
                            viewModel.survey.extra.bgImgUrlPC = null;
                            mIvAddBgPC.setScaleType(ImageView.ScaleType.CENTER);
                            mIvAddBgPC.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
                        }
                        break;
                }
            }
        }).show();
    }
}
