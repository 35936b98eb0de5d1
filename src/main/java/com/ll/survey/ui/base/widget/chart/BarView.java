/*
 * Custom view that draws bars from dataList. onMeasure asks for enough width to give every column
 * its minStep, and step() spreads the actual width evenly over the columns. onDraw and
 * onTouchEvent both use step(), so a tap maps to the column drawn at that spot. Setters for data
 * or labels request a new layout because the wanted width depends on them; the colour setters only
 * redraw.
 */
package com.ll.survey.ui.base.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical bar chart: one bar per value, scaled to max, over a full-height background bar, with the
 * value above and the bottom text below each bar. A tap on a bar is reported to the click listener.
 */
public class BarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * Value that fills a bar to the top; larger values are capped, and a max of 0 or less draws
     * empty bars.
     */
    private int max = 1;
    /** Values are drawn as plain numbers when set, otherwise as percentages. */
    private boolean rawValues;
    private int barColor = Color.parseColor("#4b7fff");
    private int backgroundBarColor = Color.parseColor("#F2F2F2");
    private BarClickListener clickListener;

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setBackgroundBarColor(int backgroundBarColor) {
        this.backgroundBarColor = backgroundBarColor;
        invalidate();
    }

    public void setClickListener(BarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        // Null becomes an empty list, so measuring and drawing need no null checks.
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        requestLayout();
        invalidate();
    }

    public void setDataList(ArrayList<Integer> dataList, int max) {
        setDataList(dataList, max, false);
    }

    public void setDataList(ArrayList<Integer> dataList, int max, boolean rawValues) {
        this.dataList = dataList == null ? new ArrayList<Integer>() : dataList;
        this.max = max;
        this.rawValues = rawValues;
        requestLayout();
        invalidate();
    }

    /** Width of one bar's column: at least 40dp and wide enough for the widest bottom text. */
    private float minStep() {
        float step = 40 * density;
        for (String text : bottomTextList) {
            // At density 2, a 100 px label needs 124 px, which is more than the 80 px minimum, so
            // every column grows to 124.
            step = Math.max(step, textPaint.measureText(text) + 12 * density);
        }
        return step;
    }

    private float step() {
        int n = dataList.size();
        float inner = getWidth() - getPaddingLeft() - getPaddingRight();
        // Columns never shrink below minStep; a wider view shares its extra width, so a 600 px
        // inner width and 3 bars give 200 px each when minStep is smaller.
        return n == 0 ? 0 : Math.max(minStep(), inner / n);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for every column at its minimum. If the parent gives less, step() still uses
        // minStep and the bars past the view's edge are cut off.
        int width = getPaddingLeft() + getPaddingRight() + (int) (minStep() * dataList.size());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = dataList.size();
        if (n == 0) {
            return;
        }
        float textHeight = textPaint.getFontSpacing();
        float gap = 6 * density;
        // One line of text plus a gap is kept free above the track for the value labels and below
        // it for the bottom texts.
        float top = getPaddingTop() + textHeight + gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        float step = step();
        // Half the bar width is at most 12dp and at most a third of the column, so bars stay apart
        // in narrow columns.
        float halfBar = Math.min(12 * density, step / 3);
        for (int i = 0; i < n; i++) {
            float cx = getPaddingLeft() + step * i + step / 2;
            rect.set(cx - halfBar, top, cx + halfBar, bottom);
            barPaint.setColor(backgroundBarColor);
            canvas.drawRoundRect(rect, halfBar / 2, halfBar / 2, barPaint);
            // Null entries count as 0.
            int value = dataList.get(i) == null ? 0 : dataList.get(i);
            // Bar height is value/max of the track: with a 300 px track, value 30 and max 120 give
            // a 75 px bar. Values above max stop at full height.
            rect.top = max <= 0 ? bottom : bottom - (bottom - top) * Math.min(value, max) / max;
            barPaint.setColor(barColor);
            canvas.drawRoundRect(rect, halfBar / 2, halfBar / 2, barPaint);
            // The label sits just above the coloured bar. Without rawValues, the value is printed
            // with a % sign added, not converted.
            canvas.drawText(rawValues ? String.valueOf(value) : value + "%", cx, rect.top - gap, textPaint);
            if (i < bottomTextList.size()) {
                // Bottom texts beyond the data size are never drawn, and a column without a text
                // stays unlabelled.
                canvas.drawText(bottomTextList.get(i), cx, getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or data, touches go to the plain View handling.
        if (clickListener == null || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The x offset is divided by step to find the column: x 250 with padding 10 and step
            // 80 gives column 3.
            int index = (int) ((event.getX() - getPaddingLeft()) / step());
            // The padding check is needed because a small negative quotient casts to 0 and would
            // otherwise report column 0.
            if (event.getX() >= getPaddingLeft() && index < dataList.size()) {
                clickListener.onBarClick(index);
            }
            // Also runs the standard click path, so an OnClickListener and accessibility services
            // see the tap.
            performClick();
        }
        // Returning true for every event, including DOWN, is what lets the UP reach this view.
        return true;
    }
}
