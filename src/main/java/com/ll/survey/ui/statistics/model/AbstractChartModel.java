/*
 * Draws one statistics item's answer counts as a pie, bar or line chart inside a horizontal scroll
 * view, with a radio group for switching between the three. bind removes the scroll view's single
 * child unless it is a chart of the wanted type drawn from the same data. If the scroll view is
 * then empty, one of the add methods builds a chart view, tags it with its type and adds it.
 * Radio-group changes go through showChart, which swaps the chart by type and reports the new type
 * to chartTypeChangeListener. ChartHolder keeps the looked-up views, and the data of the shown
 * chart, from one bind to the next.
 */
package com.ll.survey.ui.statistics.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.chart.BarView;
import com.ll.survey.ui.base.widget.chart.LineView;
import com.ll.survey.ui.base.widget.chart.PieSliceData;
import com.ll.survey.ui.base.widget.chart.PieView;

import java.util.ArrayList;

/**
 * Holder-based Epoxy model, so each bind works on a ChartHolder whose views were found once in
 * bindView.
 */
public abstract class AbstractChartModel extends EpoxyModelWithHolder<AbstractChartModel.ChartHolder> {

    // Chart types; each chart view carries its type as its tag
    private static final int TYPE_PIE = 1;
    private static final int TYPE_BAR = 2;
    private static final int TYPE_LINE = 3;

    /**
     * Answer counts per option plus their total; each add method reads values by index, and bar
     * and pie divide each value by total.
     */
    @EpoxyAttribute
    AnswerCountSummary data;
    /**
     * One of TYPE_PIE, TYPE_BAR or TYPE_LINE; any other value leaves the scroll view empty after
     * bind.
     */
    @EpoxyAttribute
    int chartType;
    /**
     * Labels for the chart; the pie reads titles.get(i) for every value, so it needs at least as
     * many titles as there are values.
     */
    @EpoxyAttribute
    ArrayList<String> titles;
    @EpoxyAttribute
    ChartTypeChangeListener chartTypeChangeListener;
    /**
     * Read only by addBarChart, which then paints the background bars black.
     */
    @EpoxyAttribute
    boolean nightMode;

    void addBarChart(final ChartHolder holder) {
        Context context = holder.root.getContext();

        BarView view = new BarView(context);
        if (nightMode) {
            view.setBackgroundBarColor(Color.parseColor("#000000"));
        }

        ArrayList<Integer> list = new ArrayList<>();

        for (int i = 0; i < data.values.size(); i++) {
            // Integer math truncates: values 3 and 1 out of a total of 4 give bars of 75 and 25,
            // and 1 out of 3 gives 33, not 33.3.
            int value = data.values.get(i) * 100 / data.total;
            list.add(value);
        }

        view.setTag(TYPE_BAR);
        view.setBottomTextList(titles);
        // The list holds percentages from the loop above, passed together with 100 as their full
        // scale.
        view.setDataList(list, 100);
        // A horizontal scroll view takes only one direct child, which is why bind and showChart
        // empty it before any add method runs; the height is 300dp converted to pixels.
        holder.scrollView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(context, 300)));
    }

    void addLineChart(final ChartHolder holder) {
        Context context = holder.root.getContext();
        LineView view = new LineView(context);
        holder.scrollView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(context, 300)));

        ArrayList<ArrayList<Integer>> dateList = new ArrayList<>();

        view.setTag(TYPE_LINE);
        // Unlike bar and pie, the line chart gets the raw counts rather than percentages, as its
        // only series.
        dateList.add((ArrayList<Integer>) data.values);
        view.setBottomTextList(titles);
        view.setDataList(dateList);
    }

    void addPieChart(final ChartHolder holder) {
        final ArrayList<PieSliceData> list = new ArrayList<>();
        PieView view = new PieView(holder.root.getContext());
        holder.scrollView.addView(view, new ViewGroup.LayoutParams(
                ViewUtils.dpToPx(holder.root.getContext(), 240),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cast holds because the scroll view turns the plain params given to addView into its
        // own margin-capable params; these margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        p.bottomMargin = 90;
        p.leftMargin = 90;
        p.topMargin = 90;
        p.rightMargin = 90;

        for (int i = 0; i < data.values.size(); i++) {
            // Float math keeps the fraction: 1 out of 3 gives a slice of about 33.33.
            float value = data.values.get(i) * 100.0f / data.total;
            list.add(new PieSliceData(value, titles.get(i)));
        }

        view.setTag(TYPE_PIE);
        view.setTextColor(Color.WHITE);
        view.setShowLabel(true);
        view.setDate(list);
        view.postInvalidate();
    }

    /**
     * The holder may be recycled from an earlier bind, so the scroll view can still hold an old
     * chart. That chart is kept only when its tag matches chartType and it was drawn from data.
     */
    @Override
    public void bind(@NonNull final ChartHolder holder) {
        super.bind(holder);

        // Reattached on every bind, so the listener uses the current holder and this model's
        // chartTypeChangeListener.
        holder.chartTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbBar) {
                    showChart(holder, TYPE_BAR);
                    chartTypeChangeListener.onChartTypeChanged(TYPE_BAR);
                } else if (i == R.id.rbLine) {
                    showChart(holder, TYPE_LINE);
                    chartTypeChangeListener.onChartTypeChanged(TYPE_LINE);
                } else if (i == R.id.rbPie) {
                    showChart(holder, TYPE_PIE);
                    chartTypeChangeListener.onChartTypeChanged(TYPE_PIE);
                }
            }
        });

        if (holder.scrollView.getChildCount() == 1) {
            View view = holder.scrollView.getChildAt(0);
            // Every chart added by this class carries an Integer tag, so the unboxing cast holds
            // for children it added.
            int tag = (int) view.getTag();
            // holder.chartData is compared by reference, so a new summary object carrying the same
            // counts still rebuilds the chart.
            if (tag != chartType || holder.chartData != data) {
                holder.scrollView.removeViewAt(0);
            }
        }

        // Empty either because nothing was shown or because the old chart was just removed.
        if (holder.scrollView.getChildCount() == 0) {
            switch (chartType) {
                case TYPE_PIE: addPieChart(holder); break;
                case TYPE_BAR: addBarChart(holder); break;
                case TYPE_LINE: addLineChart(holder); break;
            }
        }
        // Recorded after drawing, so the next bind of this holder can tell whether the data
        // changed.
        holder.chartData = data;
    }

    /**
     * Unlike bind, this checks only the tag, so picking the type already shown keeps that chart
     * even if the model's data changed since it was drawn.
     */
    private void showChart(ChartHolder holder, int type) {
        if (holder.scrollView.getChildCount() == 1) {
            View view = holder.scrollView.getChildAt(0);
            int tag = (int) view.getTag();
            if (tag != type) {
                holder.scrollView.removeViewAt(0);
            }
        }

        if (holder.scrollView.getChildCount() == 0) {
            switch (type) {
                case TYPE_PIE: addPieChart(holder); break;
                case TYPE_BAR: addBarChart(holder); break;
                case TYPE_LINE: addLineChart(holder); break;
            }
        }
    }

    /**
     * Views are looked up once in bindView and reused for every bind of this holder.
     */
    static class ChartHolder extends EpoxyHolder {
        ViewGroup root;
        HorizontalScrollView scrollView;
        RadioGroup chartTypeGroup;
        // The answer counts the shown chart was drawn from.
        AnswerCountSummary chartData;

        @Override
        protected void bindView(@NonNull View itemView) {
            root = (ViewGroup) itemView;
            chartTypeGroup = itemView.findViewById(R.id.rgChart);
            scrollView = itemView.findViewById(R.id.horizontalScrollView);
        }
    }
}
