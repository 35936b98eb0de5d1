/*
 * Indicator delegate built from a single ImageView. initialize() must run before
 * setIndicatorState(), because it creates the arrow view and adds it to the host.
 */
package com.ll.survey.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a down arrow centred in the host and turns it upside down while the item is expanded.
 */
class DefaultIndicatorDelegate extends ExpandableItemIndicator.IndicatorDelegate {

    private ImageView arrowView;

    @Override
    public void initialize(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator host) {
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        host.addView(arrowView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setIndicatorState(boolean state, boolean animated) {
        // True means expanded: the arrow is turned 180 degrees to point up, and false returns it
        // to 0.
        float rotation = state ? 180f : 0f;
        // A running rotation is cancelled first so that it cannot finish later and overwrite the
        // angle chosen for the new state.
        arrowView.animate().cancel();
        if (animated) {
            arrowView.animate().rotation(rotation).setDuration(200).start();
        } else {
            arrowView.setRotation(rotation);
        }
    }
}
