/*
 * Epoxy holder base that binds subclass view fields through ButterKnife; overrides of bindView
 * must call super.
 */
package com.ll.survey.ui.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

public class ButterKnifeHolder extends com.airbnb.epoxy.EpoxyHolder {
    @Override
    @CallSuper
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
