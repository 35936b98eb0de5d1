/*
 * Custom view that plots several integer series as lines. columns() takes the longest of the label
 * list and all the series, onMeasure asks for that many columns at a minimum width, and onDraw
 * spreads the actual width over them. All series share one vertical scale based on the largest
 * value, and each takes its colour from COLORS by index. The data and label setters only redraw;
 * refresh() is needed for the measured width to follow new data.
 */
package com.ll.survey.ui.base.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart: each series of the data list is drawn as a line through its points, scaled to the
 * largest value, over horizontal background lines, with the value above each point and the bottom
 * text below each column.
 */
public class LineView extends View {
    /**
     * Series colours cycle, so a fifth series reuses the first colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#4b7fff"), Color.parseColor("#FC496D"),
            Color.parseColor("#38a1a8"), Color.parseColor("#e4d641")};
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();
    private int backgroundLineColor = Color.parseColor("#EEEEEE");

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList == null ? new ArrayList<ArrayList<Integer>>() : dataList;
        invalidate();
    }

    public void setBackgroundLineColor(int backgroundLineColor) {
        this.backgroundLineColor = backgroundLineColor;
        invalidate();
    }

    /** Measures and draws again after the texts or data changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    private int columns() {
        int n = bottomTextList.size();
        for (ArrayList<Integer> series : dataList) {
            n = Math.max(n, series.size());
        }
        return n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Minimum column width is 48dp, widened to fit the widest label plus 12dp. onDraw does not
        // apply this minimum, so in a narrower view the columns shrink and labels can overlap.
        float step = 48 * density;
        for (String text : bottomTextList) {
            step = Math.max(step, textPaint.measureText(text) + 12 * density);
        }
        int width = getPaddingLeft() + getPaddingRight() + (int) (step * columns());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getFontSpacing();
        float gap = 6 * density;
        float top = getPaddingTop() + textHeight + gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(backgroundLineColor);
        // Five guide lines at 0, 25, 50, 75 and 100 percent of the plot height; they are drawn
        // even when there is no data.
        for (int k = 0; k <= 4; k++) {
            float y = bottom - (bottom - top) * k / 4;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        int n = columns();
        if (n == 0) {
            return;
        }
        // The step is simply the width divided by the column count: 480 px and 6 columns give 80
        // px.
        float step = (right - left) / n;
        for (int i = 0; i < bottomTextList.size(); i++) {
            canvas.drawText(bottomTextList.get(i), left + step * i + step / 2,
                    getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
        // Starts at 1, so empty or all-zero data does not divide by zero, and negative values
        // never lower the scale.
        int max = 1;
        for (ArrayList<Integer> series : dataList) {
            for (Integer value : series) {
                if (value != null) {
                    max = Math.max(max, value);
                }
            }
        }
        for (int s = 0; s < dataList.size(); s++) {
            ArrayList<Integer> series = dataList.get(s);
            linePaint.setColor(COLORS[s % COLORS.length]);
            // The shared Path is reset for each series so that each line starts fresh.
            path.reset();
            for (int i = 0; i < series.size(); i++) {
                // Null points are plotted as 0 rather than skipped, so the line dips to the bottom
                // there.
                int value = series.get(i) == null ? 0 : series.get(i);
                float x = left + step * i + step / 2;
                // With a plot height of 300 px and max 60, a value of 20 puts the point 100 px
                // above the bottom.
                float y = bottom - (bottom - top) * value / max;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // One Paint serves both the dots and the line, so the style switches to FILL here
                // and back to STROKE before the path is drawn.
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 3 * density, linePaint);
                canvas.drawText(String.valueOf(value), x, y - gap, textPaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            // The line is drawn after its dots, so it lies over them.
            canvas.drawPath(path, linePaint);
        }
    }
}
