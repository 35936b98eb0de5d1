/*
 * ButterKnife view binding for SurveyThemeSettingFragment. The constructor finds each required
 * view in the inflated layout, casts it into the fragment's field, and attaches debounced click
 * listeners. Those listeners forward to onViewClicked for the theme and background colour buttons
 * and to onIvBGClicked for the two image slots. The four clicked views are also kept here so
 * unbind can detach their listeners; unbind nulls each bound field and may run only once.
 */
package com.ll.survey.ui.addsurvey;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class SurveyThemeSettingFragment_ViewBinding implements Unbinder {
    private SurveyThemeSettingFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View btnColorThemeView;
    private View btnColorBackgroundView;
    private View ivAddBgMobileView;
    private View ivAddBgPCView;

    @UiThread
    public SurveyThemeSettingFragment_ViewBinding(final SurveyThemeSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing, and castView fails if
        // the view has another type, so each id must exist in fragment_add_survey_theme with the
        // declared class.
        view = Utils.findRequiredView(source, R.id.btnColorTheme, "field 'btnColorTheme' and method 'onViewClicked'");
        target.btnColorTheme = Utils.castView(view, R.id.btnColorTheme, "field 'btnColorTheme'", AppCompatRadioButton.class);
        btnColorThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnColorBackground, "field 'btnColorBackground' and method 'onViewClicked'");
        target.btnColorBackground = Utils.castView(view, R.id.btnColorBackground, "field 'btnColorBackground'", AppCompatRadioButton.class);
        btnColorBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get no click handler from binding; the fragment attaches its own listeners
        // in onViewCreated.
        target.btnColorText = Utils.findRequiredViewAsType(source, R.id.btnColorText, "field 'btnColorText'", AppCompatRadioButton.class);
        target.rgTheme = Utils.findRequiredViewAsType(source, R.id.rgTheme, "field 'rgTheme'", RadioGroup.class);
        target.rgBG = Utils.findRequiredViewAsType(source, R.id.rgBG, "field 'rgBG'", RadioGroup.class);
        target.tvBGHint = Utils.findRequiredViewAsType(source, R.id.tvBGHint, "field 'tvBGHint'", TextView.class);
        target.llBGImg = Utils.findRequiredViewAsType(source, R.id.llBGImg, "field 'llBGImg'", LinearLayout.class);
        target.llBGImgHint = Utils.findRequiredViewAsType(source, R.id.llBGImgHint, "field 'llBGImgHint'", LinearLayout.class);
        target.mRgColor = Utils.findRequiredViewAsType(source, R.id.rgColor, "field 'mRgColor'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.ivAddBgMobile, "field 'mIvAddBgMobile' and method 'onIvBGClicked'");
        target.mIvAddBgMobile = Utils.castView(view, R.id.ivAddBgMobile, "field 'mIvAddBgMobile'", ImageView.class);
        ivAddBgMobileView = view;
        // Both image slots forward to onIvBGClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBGClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddBgPC, "field 'mIvAddBgPC' and method 'onIvBGClicked'");
        target.mIvAddBgPC = Utils.castView(view, R.id.ivAddBgPC, "field 'mIvAddBgPC'", ImageView.class);
        ivAddBgPCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBGClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveyThemeSettingFragment target = this.target;
        // A second call throws, because the first call cleared target before touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.btnColorTheme = null;
            target.btnColorBackground = null;
            target.btnColorText = null;
            target.rgTheme = null;
            target.rgBG = null;
            target.tvBGHint = null;
            target.llBGImg = null;
            target.llBGImgHint = null;
            target.mRgColor = null;
            target.mIvAddBgMobile = null;
            target.mIvAddBgPC = null;

            // Removes whichever click listener the view holds now, including one the fragment set
            // later on the same button.
            btnColorThemeView.setOnClickListener(null);
            btnColorThemeView = null;

            btnColorBackgroundView.setOnClickListener(null);
            btnColorBackgroundView = null;

            ivAddBgMobileView.setOnClickListener(null);
            ivAddBgMobileView = null;

            ivAddBgPCView.setOnClickListener(null);
            ivAddBgPCView = null;

        }
    }
}
