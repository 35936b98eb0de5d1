/*
 * Renders one statistics card as a scrollable bar chart of named counts, with a title and an empty
 * state. Epoxy provides the items, title, bar color, a stats type and a bar click listener. bind
 * skips zero counts and collects names and counts in parallel lists while tracking the largest
 * count. It then sets the chart's upper bound a little above that largest value. For the "browser"
 * type, each name is mapped through AppUtils.getChannelName before display.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.Flags;
import com.ll.survey.cmpts.model.entity.api.StatsItem;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.CusHorizontalScrollView;
import com.ll.survey.ui.base.widget.chart.BarClickListener;
import com.ll.survey.ui.base.widget.chart.BarView;

import java.util.ArrayList;
import java.util.List;

public abstract class OverviewStatsBarChartModel extends EpoxyModelWithHolder<OverviewStatsBarChartModel.Holder> {

    @EpoxyAttribute List<StatsItem> items;
    @EpoxyAttribute String title;
    @EpoxyAttribute int barColor;
    @EpoxyAttribute String statsType;
    @EpoxyAttribute BarClickListener clickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        // The title is set before the empty check, so an empty card still shows it.
        holder.tvTitle.setText(title);
        if (AppUtils.isListEmpty(items)) {
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            return;
        }
        holder.tvEmpty.setVisibility(View.GONE);
        holder.horizontalScrollView.setVisibility(View.VISIBLE);

        // A global flag switches the background bar color. It is read on each bind, not stored in
        // the model.
        if (Flags.enabled) {
            holder.barChartView.setBackgroundBarColor(Color.parseColor("#000000"));
        }

        int maxCount = 0;
        ArrayList<Integer> counts = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        if (TextUtils.equals(statsType, "browser")) {
            for (StatsItem item : items) {
                // Items with a zero count get neither a bar nor a label, so the two lists stay
                // aligned.
                if (item.count == 0) continue;
                names.add(AppUtils.getChannelName(item.name));
                counts.add(item.count);
                if (maxCount < item.count) {
                    maxCount = item.count;
                }
            }
        } else {
            for (StatsItem item : items) {
                if (item.count == 0) continue;
                names.add(item.name);
                counts.add(item.count);
                if (maxCount < item.count) {
                    maxCount = item.count;
                }
            }
        }
        // Headroom above the highest bar: a tenth of it, at least 1.
        int step = maxCount / 10;
        if (step == 0) step = 1;
        // A largest count of 37 gives step 3 and an upper bound of 40. A largest count of 4 gives
        // step 0, which is raised to 1, so the bound is 5.
        int maxValue = maxCount + step;
        holder.barChartView.setClickListener(clickListener);
        holder.barChartView.setBarColor(barColor);
        holder.barChartView.setBottomTextList(names);
        holder.barChartView.setDataList(counts, maxValue, true);
    }

    static class Holder extends ButterKnifeHolder {

        TextView tvTitle;
        TextView tvEmpty;
        BarView barChartView;
        CusHorizontalScrollView horizontalScrollView;

    }
}
