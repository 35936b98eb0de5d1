/*
 * ButterKnife binding for ThemeSettingFragment. The constructor finds fourteen views in the
 * inflated layout, stores them in the fragment's fields and attaches debouncing click listeners:
 * the theme and background radio buttons and the select theme button call onViewClicked, the two
 * background image views call onIvBGClicked, and btnChangeColor calls onChangeColorClicked without
 * being stored in a field. unbind nulls every stored field, removes all six listeners and clears
 * its target, so a second call throws.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class ThemeSettingFragment_ViewBinding implements Unbinder {
    private ThemeSettingFragment target;

    /**
     * Raw clickable views kept only so unbind can detach their listeners.
     */
    private View btnColorThemeView;
    private View btnColorBackgroundView;
    private View ivAddBgMobileView;
    private View ivAddBgPCView;
    private View btnSelectThemeView;
    private View btnChangeColorView;

    @UiThread
    public ThemeSettingFragment_ViewBinding(ThemeSettingFragment target, View source) {
        this.target = target;

        // btnColorTheme and btnColorBackground both route to onViewClicked, so that method must
        // tell them apart by view id.
        View view = Utils.findRequiredView(source, R.id.btnColorTheme, "field 'btnColorTheme' and method 'onViewClicked'");
        target.btnColorTheme = Utils.castView(view, R.id.btnColorTheme, "field 'btnColorTheme'", AppCompatRadioButton.class);
        btnColorThemeView = view;
        // The debouncing listener drops a tap that arrives before the previous click has been
        // handled.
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
        // These radio buttons, groups and containers are bound as fields only; no listener is
        // attached to them here.
        target.btnColorText = Utils.findRequiredViewAsType(source, R.id.btnColorText, "field 'btnColorText'", AppCompatRadioButton.class);
        target.btnColorAnswerText = Utils.findRequiredViewAsType(source, R.id.btnColorAnswerText, "field 'btnColorAnswerText'", AppCompatRadioButton.class);
        target.btnColorQuestionBG = Utils.findRequiredViewAsType(source, R.id.btnColorQuestionBG, "field 'btnColorQuestionBG'", AppCompatRadioButton.class);
        // Each typed lookup throws with the quoted field name if the view at that id is missing or
        // of another type.
        target.rgTheme = Utils.findRequiredViewAsType(source, R.id.rgTheme, "field 'rgTheme'", RadioGroup.class);
        target.rgBG = Utils.findRequiredViewAsType(source, R.id.rgBG, "field 'rgBG'", RadioGroup.class);
        target.tvBGHint = Utils.findRequiredViewAsType(source, R.id.tvBGHint, "field 'tvBGHint'", TextView.class);
        target.llBGImg = Utils.findRequiredViewAsType(source, R.id.llBGImg, "field 'llBGImg'", LinearLayout.class);
        target.llBGImgHint = Utils.findRequiredViewAsType(source, R.id.llBGImgHint, "field 'llBGImgHint'", LinearLayout.class);
        // Both image views share onIvBGClicked, which receives the clicked view so it can tell the
        // mobile image from the PC one.
        view = Utils.findRequiredView(source, R.id.ivAddBgMobile, "field 'mIvAddBgMobile' and method 'onIvBGClicked'");
        // The field carries an m prefix that the layout id lacks; the description string names the
        // field, not the id.
        target.mIvAddBgMobile = Utils.castView(view, R.id.ivAddBgMobile, "field 'mIvAddBgMobile'", ImageView.class);
        ivAddBgMobileView = view;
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
        // btnSelectTheme is both a field and a click source for onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnSelectTheme, "field 'btnSelectTheme' and method 'onViewClicked'");
        target.btnSelectTheme = Utils.castView(view, R.id.btnSelectTheme, "field 'btnSelectTheme'", TextView.class);
        btnSelectThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvThemeSetting = Utils.findRequiredViewAsType(source, R.id.rvThemeSetting, "field 'rvThemeSetting'", RecyclerView.class);
        // btnChangeColor has a click method but no field, so the fragment cannot reach this view
        // through the binding; it is kept here only to detach its listener.
        view = Utils.findRequiredView(source, R.id.btnChangeColor, "method 'onChangeColorClicked'");
        btnChangeColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeColorClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeSettingFragment target = this.target;
        // A null target means unbind already ran; clearing it right after the check makes a
        // repeated call fail the same way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views of a destroyed hierarchy.
        target.btnColorTheme = null;
        target.btnColorBackground = null;
        target.btnColorText = null;
        target.btnColorAnswerText = null;
        target.btnColorQuestionBG = null;
        target.rgTheme = null;
        target.rgBG = null;
        target.tvBGHint = null;
        target.llBGImg = null;
        target.llBGImgHint = null;
        target.mIvAddBgMobile = null;
        target.mIvAddBgPC = null;
        target.btnSelectTheme = null;
        target.rvThemeSetting = null;

        // Listeners are detached before the view references are dropped, and after this the
        // binding holds no views.
        btnColorThemeView.setOnClickListener(null);
        btnColorThemeView = null;
        btnColorBackgroundView.setOnClickListener(null);
        btnColorBackgroundView = null;
        ivAddBgMobileView.setOnClickListener(null);
        ivAddBgMobileView = null;
        ivAddBgPCView.setOnClickListener(null);
        ivAddBgPCView = null;
        btnSelectThemeView.setOnClickListener(null);
        btnSelectThemeView = null;
        btnChangeColorView.setOnClickListener(null);
        btnChangeColorView = null;
    }
}
