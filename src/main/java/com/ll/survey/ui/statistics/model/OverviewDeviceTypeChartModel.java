/*
 * Draws the device-type breakdown of responses as a pie chart with a count label for each
 * platform. Epoxy supplies a list of integers: the total first, then the Android, iOS, Windows and
 * Mac OS counts. bind turns each count into a percentage of the total and derives an "other" slice
 * from what remains. When the list has fewer than five entries or the total is zero, the chart is
 * hidden and the empty label is shown instead.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.widget.chart.PieSliceData;
import com.ll.survey.ui.base.widget.chart.PieView;

import java.util.ArrayList;
import java.util.List;

public abstract class OverviewDeviceTypeChartModel extends EpoxyModelWithHolder<OverviewDeviceTypeChartModel.Holder> {

    @EpoxyAttribute
    List<Integer> counts;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);

        // The zero-total check also keeps each percentage below from dividing by zero.
        if (counts == null || counts.size() < 5 || counts.get(0) == 0) {
            holder.pieDeviceType.setVisibility(View.GONE);
            holder.tvEmpty.setVisibility(View.VISIBLE);
            return;
        }

        holder.pieDeviceType.setVisibility(View.VISIBLE);
        holder.tvEmpty.setVisibility(View.GONE);
        ArrayList<PieSliceData> data = new ArrayList<>();
        // The remainder after subtracting the four named platforms becomes the other count, and
        // each slice is count*100/total. For counts [20, 8, 6, 3, 1], other is 2 and Android gets
        // 8*100/20 = 40.
        int total = counts.get(0);
        for (int i = 1; i < 5; i++) {
            total -= counts.get(i);
        }
        // 安桌
        data.add(new PieSliceData(counts.get(1) * 100f / counts.get(0),
                "Android", Color.parseColor("#4CAF50")));
        // iOS
        data.add(new PieSliceData(counts.get(2) * 100f / counts.get(0),
                "iOS", Color.parseColor("#666666")));
        // Windows
        data.add(new PieSliceData(counts.get(3) * 100f / counts.get(0),
                "Windows", Color.parseColor("#249BDA")));
        // Mac OS
        data.add(new PieSliceData(counts.get(4) * 100f / counts.get(0),
                "Mac OS", Color.parseColor("#111111")));
        // 其他
        data.add(new PieSliceData(total * 100f / counts.get(0),
                "其他", Color.parseColor("#C53F36")));

        holder.pieDeviceType.setDate(data);
        holder.pieDeviceType.setShowTitle(false);
        holder.tvCountAndroid.setText(String.valueOf(counts.get(1)));
        holder.tvCountIOS.setText(String.valueOf(counts.get(2)));
        holder.tvCountWindows.setText(String.valueOf(counts.get(3)));
        holder.tvCountMacos.setText(String.valueOf(counts.get(4)));
        // The other label shows the derived remainder, not an entry of the list.
        holder.tvCountOther.setText(String.valueOf(total));
    }

    static class Holder extends ButterKnifeHolder {
        PieView pieDeviceType;

        TextView tvEmpty;

        TextView tvCountAndroid;

        TextView tvCountIOS;

        TextView tvCountWindows;

        TextView tvCountMacos;

        TextView tvCountOther;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
        }
    }


}
