/*
 * Epoxy row bound from @EpoxyAttribute fields that a generated subclass sets. bind writes the
 * count into the header text and hands each listener to its view. Holder finds the five views
 * once, when the row view is created.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;

/**
 * Header above filtered answer sheets: the number found and the go-chart, export, delete-all and
 * close actions.
 */
public abstract class SubjectFilterResultHeaderModel extends EpoxyModelWithHolder<SubjectFilterResultHeaderModel.Holder> {
    @EpoxyAttribute
    int count;
    @EpoxyAttribute
    View.OnClickListener goChartClickListener;
    @EpoxyAttribute
    View.OnClickListener exportClickListener;
    @EpoxyAttribute
    View.OnClickListener closeClickListener;
    @EpoxyAttribute
    View.OnClickListener deleteAllClickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        // The count is formatted into fixed text, so a count of 0 still shows the header with zero
        // sheets.
        holder.tvCount.setText("筛选出 " + count + " 份答卷");
        // A null listener clears any click left over from an earlier bind of a recycled view.
        holder.btnGoChart.setOnClickListener(goChartClickListener);
        holder.btnExport.setOnClickListener(exportClickListener);
        holder.btnDeleteAll.setOnClickListener(deleteAllClickListener);
        holder.ibClose.setOnClickListener(closeClickListener);
    }

    public static class Holder extends EpoxyHolder {
        TextView tvCount;
        TextView btnGoChart;
        TextView btnExport;
        TextView btnDeleteAll;
        ImageButton ibClose;

        @Override
        protected void bindView(@NonNull View itemView) {
            tvCount = itemView.findViewById(R.id.tvCount);
            btnGoChart = itemView.findViewById(R.id.btnGoChart);
            btnExport = itemView.findViewById(R.id.btnExport);
            btnDeleteAll = itemView.findViewById(R.id.btnDeleteAll);
            ibClose = itemView.findViewById(R.id.ibClose);
        }
    }
}
