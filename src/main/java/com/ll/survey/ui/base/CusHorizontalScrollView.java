/*
 * Adds no behaviour to HorizontalScrollView; its three constructors forward to the matching super
 * constructors, so the view can be built from code or inflated from XML, with or without a default
 * style attribute.
 */
package com.ll.survey.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view hosting a chart wider than its card.
 */
public class CusHorizontalScrollView extends HorizontalScrollView {
    public CusHorizontalScrollView(Context context) {
        super(context);
    }

    public CusHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
