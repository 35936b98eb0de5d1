/*
 * Draws a pie chart from a list of PieSliceData. setDate and the other setters only store state
 * and call invalidate, and onDraw does the work on every pass. It first sums the values and
 * measures the widest title, then fits a radius inside the padding. It then cuts the circle
 * clockwise from twelve o'clock. onMeasure asks for a square of 200 dp unless the parent decides
 * otherwise, and the paints and the oval are reused across draws.
 */
package com.ll.survey.ui.base.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Pie chart: one slice per entry, sized by its share of the sum of all values. The percentage is
 * drawn inside a slice when labels are shown, and the title beside it when titles are shown.
 */
public class PieView extends View {
    /**
     * Fallback palette, used when a slice's colour is 0 and picked by the slice's list index
     * modulo its length, so the ninth slice (index 8) gets the third colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#4b7fff"), Color.parseColor("#FC496D"), Color.parseColor("#38a1a8"),
            Color.parseColor("#e4d641"), Color.parseColor("#9C27B0"), Color.parseColor("#FF9800")};
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private ArrayList<PieSliceData> data = new ArrayList<>();
    private boolean showLabel;
    private boolean showTitle = true;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        titlePaint.setTextSize(textSize);
        titlePaint.setColor(Color.GRAY);
    }

    public void setTextColor(int textColor) {
        labelPaint.setColor(textColor);
        invalidate();
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        invalidate();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        invalidate();
    }

    public void setDate(ArrayList<PieSliceData> data) {
        // A null list becomes an empty one, so onDraw can always iterate it.
        this.data = data == null ? new ArrayList<PieSliceData>() : data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default side is 200 dp, which is 400 px at density 2. The height is resolved against
        // the resolved width, so with loose specs the view comes out square.
        int width = resolveSize((int) (200 * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        float titleWidth = 0;
        for (PieSliceData slice : data) {
            sum += slice.value;
            if (showTitle && slice.title != null) {
                titleWidth = Math.max(titleWidth, titlePaint.measureText(slice.title));
            }
        }
        // An empty list, or values that sum to zero or less, draws nothing, which also keeps the
        // share divisions below from dividing by zero.
        if (sum <= 0) {
            return;
        }
        float gap = 6 * density;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop());
        // Titles sit outside the pie, so the radius leaves room for the widest title on each side,
        // one text line above and below, and the gap. Example: a 400x400 px view with no padding,
        // title width 60, font spacing 28 and gap 12 gives min(140, 172) - 12 = 128.
        if (showTitle) {
            radius = Math.min(cx - getPaddingLeft() - titleWidth, cy - getPaddingTop() - titlePaint.getFontSpacing()) - gap;
        }
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            PieSliceData slice = data.get(i);
            // This is the slice's share of a full turn: values 1 and 3 give sweeps of 90 and 270
            // degrees. Slices of zero or less are skipped without moving start, but they still use
            // up their palette index.
            float sweep = slice.value / sum * 360;
            if (sweep <= 0) {
                continue;
            }
            slicePaint.setColor(slice.color != 0 ? slice.color : COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            if (showLabel) {
                String label = String.format(Locale.getDefault(), "%.1f%%", slice.value / sum * 100);
                // Labels sit at 65% of the radius along the slice's middle angle. Subtracting half
                // of ascent plus descent centres the text vertically on that point.
                canvas.drawText(label, cx + cos * radius * 0.65f,
                        cy + sin * radius * 0.65f - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
            if (showTitle && slice.title != null) {
                // Titles right of centre grow rightwards and those left of centre grow leftwards,
                // so the text runs away from the pie instead of over it.
                titlePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(slice.title, cx + cos * (radius + gap),
                        cy + sin * (radius + gap) - (titlePaint.ascent() + titlePaint.descent()) / 2, titlePaint);
            }
            start += sweep;
        }
    }
}
