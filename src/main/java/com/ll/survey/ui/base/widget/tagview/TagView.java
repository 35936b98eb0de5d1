/*
 * Lays out tag labels the way text wraps. addTags turns each TagItem into a styled TextView child.
 * onMeasure and onLayout then walk the children with the same rule: each tag goes right of the
 * previous one, and a new row starts when it would cross the right padding. Both passes must keep
 * that rule identical, or the measured height will not match where the children end up.
 */
package com.ll.survey.ui.base.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows TagItems as rounded coloured labels, laid out left to right and wrapped onto a new row
 * when the next one does not fit.
 */
public class TagView extends ViewGroup {
    /**
     * Gap in pixels between tags on a row and between rows.
     */
    private final int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(6);
    }

    private int dp(float value) {
        // The pixel value is truncated to an int, so 3 dp at density 1.5 gives 4 px rather than
        // 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void removeAll() {
        removeAllViews();
    }

    /**
     * Appends to the existing children, so removeAll must come first to replace the tags.
     */
    public void addTags(List<TagItem> tags) {
        for (TagItem tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
            view.setPadding(dp(4), dp(2), dp(4), dp(2));
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.layoutColor);
            background.setCornerRadius(dp(tag.radius));
            view.setBackground(background);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with no limit, so each tag keeps its natural width; a tag
            // wider than the row is still placed, alone on its row.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // No wrap happens when the width is unspecified or for the first tag of a row.
            // Example: with padding 0, spacing 12, max right 200 and two tags 100 wide, the second
            // tag would end at 212, so it moves down a row.
            if (!unbounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Subtracting the spacing drops the gap added after the last tag, so usedWidth is the
            // right edge of the widest row.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, which is the one the wrap must respect even when it
        // differs from the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
