/*
 * Epoxy model that renders one row of an option-statistics table: a bold header row, an ordinary
 * option row, or a last row with footer styling. The generated Epoxy subclass fills the annotated
 * attributes. bind() reads them and writes into the views that OptionHolder caches from the row
 * layout. Each data row shows an optional 1-based index, the title, an optional thumbnail, the
 * count, and the count as a percentage of total, which also sets the progress bar.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;

public abstract class StatisticsOptionModel extends com.airbnb.epoxy.EpoxyModelWithHolder<StatisticsOptionModel.OptionHolder> {

    @EpoxyAttribute
    String title;
    @EpoxyAttribute
    Integer count;
    @EpoxyAttribute
    Integer total;
    @EpoxyAttribute
    boolean header;
    @EpoxyAttribute
    int position;
    @EpoxyAttribute
    boolean footer;
    @EpoxyAttribute
    boolean useIndex;
    @EpoxyAttribute
    String imageUrl;
    /**
     * Shared formatter for the percentage text. bind() caps it at two fraction digits, so 1 of 3
     * shows as 33.33.
     */
    NumberFormat percentFormat;

    public StatisticsOptionModel() {
        percentFormat  = NumberFormat.getInstance();
    }

    @Override
    public void bind(@NonNull OptionHolder holder) {
        super.bind(holder);

        percentFormat.setMaximumFractionDigits(2);

        // Header rows return early with fixed column labels and no image, index or progress. Every
        // view is set explicitly because a holder can be reused for a header row and then for an
        // option row.
        if (header) {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.countView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.percentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleView.setText("选项");
            holder.countView.setText("小计");
            holder.percentView.setText("百分比");
            holder.container.setBackgroundResource(R.drawable.bg_white_corners_8dp_header);
            holder.progressBar.setProgress(0);
            holder.noView.setText("");
            holder.imageView.setVisibility(View.GONE);
            return;
        }

        // Reset to normal weight, since a reused holder may still carry the bold header style.
        holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.countView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.percentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // The footer row gets the rounded bottom background and the matching 8dp progress
        // drawable. Other rows get a plain background and the default progress drawable.
        if (footer) {
            holder.container.setBackgroundResource(R.drawable.bg_white_corners_8dp_footer);
            holder.progressBar.setProgressDrawable(holder.progressBar.getContext().getDrawable(R.drawable.bg_statics_progress_bar_8dp));
        } else {
            holder.progressBar.setProgressDrawable(holder.progressBar.getContext().getDrawable(R.drawable.bg_statics_progress_bar));
            holder.container.setBackgroundResource(R.color.colorPrimary);
        }

        holder.imageView.setVisibility(TextUtils.isEmpty(imageUrl)
            ? View.GONE : View.VISIBLE);

        // Picasso loads only when a URL is present. The image is resized to 100x100,
        // centre-cropped and given 4dp rounded corners.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get()
                .load(imageUrl)
                .resize(100, 100)
                .transform(new RoundedCornersTransformation(ViewUtils.dpToPx(holder.imageView.getContext(), 4f), 0))
                .centerCrop()
                .into(holder.imageView);
        }

        // The index shown is position plus one, so position 0 shows "1"; with useIndex off the
        // field is cleared.
        holder.noView.setText(useIndex ? String.valueOf(position + 1) : "");
        holder.titleView.setText(title);
        holder.countView.setText(String.valueOf(count != null ? count : 0));
        // A null count or total, or a zero total, gives 0 instead of dividing. For example, count
        // 3 of total 8 yields 37.5, shown as "37.5 %", and the cast sets the bar to 37.
        final float percent = (count == null || total == null || total == 0) ? 0f : count * 100f / total;
        holder.percentView.setText(percentFormat.format(percent) + " %");
        holder.progressBar.setProgress((int) (percent));
    }

    public static class OptionHolder extends com.airbnb.epoxy.EpoxyHolder {
        TextView titleView;
        View container;
        TextView countView;
        TextView percentView;
        TextView noView;
        ProgressBar progressBar;
        ImageView imageView;

        /**
         * Caches the row's views once per holder. The root view itself is the container whose
         * background bind() swaps.
         */
        @Override
        protected void bindView(View itemView) {
            container = itemView;
            titleView = itemView.findViewById(R.id.tvOptionTitle);
            countView = itemView.findViewById(R.id.tvCount);
            percentView = itemView.findViewById(R.id.tvPercent);
            noView = itemView.findViewById(R.id.tvNo);
            progressBar = itemView.findViewById(R.id.pbPercent);
            imageView = itemView.findViewById(R.id.ivOptionImage);
        }
    }
}
