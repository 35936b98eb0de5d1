/*
 * LinearLayout that renders a number as a row of TextViews, one per character of its decimal
 * string, rebuilt on every setNumber(). textSize is state that setTextSize() applies to the
 * existing digits and setNumber() applies to new ones.
 */
package com.ll.survey.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a number with one text view per digit; each digit scrolls up into place when the number is
 * set.
 */
public class MultiScrollNumber extends LinearLayout {
    private int textSize = 14;

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Text size of the digits in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setNumber(int number) {
        String digits = String.valueOf(number);
        // All old digits are discarded, so every call replays the animation for the whole number,
        // not just the changed digits.
        removeAllViews();
        for (int i = 0; i < digits.length(); i++) {
            TextView digit = new TextView(getContext());
            digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // A negative number also gets a view for its minus sign; for example, -42 gives three
            // views: '-', '4' and '2'.
            digit.setText(String.valueOf(digits.charAt(i)));
            addView(digit);
            // Each digit starts one text-size height below its slot and fully transparent. With 60
            // ms per index, the third digit starts 120 ms after the first, and each one takes 300
            // ms to settle.
            digit.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            digit.setAlpha(0f);
            digit.animate().translationY(0).alpha(1f).setStartDelay(i * 60L).setDuration(300).start();
        }
    }
}
