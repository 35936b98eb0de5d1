/*
 * Fills the overview card of a survey's statistics: a line chart of recent response counts and,
 * when the survey has a target count, a progress bar toward it. Epoxy supplies the survey, the
 * list of recent counts and the night-mode flag, then calls bind with the holder's views. The
 * chart takes one point per entry, in list order. The progress widgets are shown or hidden
 * together.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.cmpts.model.entity.api.OverviewData;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.widget.chart.LineView;

import java.util.ArrayList;
import java.util.List;

public abstract class OverviewChartViewModel extends EpoxyModelWithHolder<OverviewChartViewModel.Holder> {

    @EpoxyAttribute Survey survey;
    @EpoxyAttribute List<OverviewData.RecentCount> data;
    @EpoxyAttribute boolean nightMode;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        // With no recent counts, the chart is left untouched.
        if (data != null && !data.isEmpty()) {
            // The two lists run in parallel: the i-th title labels the i-th count on the x axis.
            ArrayList<String> bottomTextList = new ArrayList<>();
            ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();
            ArrayList<Integer> numbers = new ArrayList<>();
            for (OverviewData.RecentCount recentCount : data) {
                bottomTextList.add(recentCount.title);
                numbers.add(recentCount.count);
            }
            // The chart takes a list of series. Only one series is built here, so the outer list
            // holds a single element.
            dataList.add(numbers);
            holder.lineView.setBottomTextList(bottomTextList);
            holder.lineView.setDataList(dataList);
            holder.lineView.refresh();
            // The background line color is changed only in night mode and is never reset on the
            // other branch.
            if (nightMode) {
                holder.lineView.setBackgroundLineColor(Color.parseColor("#000000"));
            }
        }

        // 答卷数目标。
        if (survey.hasSetTargetCount()) {
            holder.vProgress.setMax(survey.getTargetCount());
            holder.vProgress.setProgress(survey.getSubjectCount());
            // The label reads responses|target, so 12 of 50 gives "12|50". The bar uses the same
            // two values as progress and max.
            holder.tvProgress.setText(survey.getSubjectCount() + "|" + survey.getTargetCount());
            holder.vProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvProgressHint.setVisibility(View.VISIBLE);
        } else {
            holder.vProgress.setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
            holder.tvProgressHint.setVisibility(View.GONE);
        }
    }

    static class Holder extends ButterKnifeHolder {

        LineView lineView;

        TextView tvProgress;
        TextView tvProgressHint;
        ProgressBar vProgress;

        TextView tvTitle;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
        }
    }
}
