/*
 * Epoxy row for one text or file answer in a statistics table. bind styles the row as a bold
 * header, a body row or the last row. For file answers it also shows preview and download actions,
 * whose label reflects the download state. The holder looks up its views once per item view, and
 * bind then rewrites texts, typefaces and colors per row kind so recycled views take on the new
 * row's look. A concrete subclass fills the fields before Epoxy calls bind.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;

/**
 * Input item model
 */
public abstract class StatisticsInputItemModel
        extends com.airbnb.epoxy.EpoxyModelWithHolder<StatisticsInputItemModel.StatisticsInputItemHolder> {
    @EpoxyAttribute
    String content;
    @EpoxyAttribute
    Integer position;
    @EpoxyAttribute
    String date;
    @EpoxyAttribute
    boolean header;
    @EpoxyAttribute
    boolean footer;
    @EpoxyAttribute
    boolean isFile;
    @EpoxyAttribute
    View.OnClickListener previewClickListener;
    @EpoxyAttribute
    View.OnClickListener downloadClickListener;
    /**
     * Download progress fed to the progress bar; 0 means not started and selects the download
     * label.
     */
    @EpoxyAttribute
    int downloadProgress;
    /**
     * True when the file is already available, which switches the action to the open label.
     */
    @EpoxyAttribute
    boolean fileExist;


    @Override
    public void bind(@NonNull StatisticsInputItemHolder holder) {
        super.bind(holder);
        // The header row uses bold typefaces and the primary text color, and shows column titles
        // instead of data.
        if (header) {
            holder.contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.numberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.dateView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.numberView.setTextColor(holder.numberView.getContext().getResources()
                    .getColor(R.color.colorTextPrimary));
            holder.dateView.setTextColor(holder.numberView.getContext().getResources()
                    .getColor(R.color.colorTextPrimary));
            // File columns get a file-name title ("文件名"), and other columns get an answer-content
            // title ("答案内容").
            if (isFile) {
                holder.contentView.setText("文件名");
            } else {
                holder.contentView.setText("答案内容");
            }
            // The header has no number, so that text is blanked. The action texts and the progress
            // are cleared because this view may have shown a data row before.
            holder.numberView.setText("");
            holder.dateView.setText("提交时间");
            holder.root.setBackgroundResource(R.drawable.bg_white_corners_8dp_header);
            holder.previewView.setText(null);
            holder.downloadView.setText(null);
            holder.progressBar.setProgress(0);
        } else {
            holder.contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.numberView.setTextColor(holder.numberView.getContext().getResources()
                    .getColor(R.color.colorAccent));
            holder.numberView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.dateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.dateView.setTextColor(holder.numberView.getContext().getResources()
                    .getColor(R.color.colorTextSecondary));
            // The last row gets the rounded footer background and the matching rounded progress
            // drawable; other rows use a flat background and drawable.
            if (footer) {
                holder.root.setBackgroundResource(R.drawable.bg_white_corners_8dp_footer);
                holder.progressBar.setProgressDrawable(holder.progressBar.getContext()
                        .getDrawable(R.drawable.bg_statics_progress_bar_8dp));
            } else {
                holder.root.setBackgroundResource(R.color.colorPrimary);
                holder.progressBar.setProgressDrawable(holder.progressBar.getContext()
                        .getDrawable(R.drawable.bg_statics_progress_bar));
            }
            // Only file answers show the preview and download actions; text answers hide them with
            // GONE so they take no space.
            if (isFile) {
                holder.previewView.setVisibility(View.VISIBLE);
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.previewView.setText("预览");
                // Label choice: an existing file shows the open label in pink. Otherwise progress
                // 0 shows the download label in the accent color, and any non-zero progress shows
                // the downloading label, so fileExist false with downloadProgress 40 gives
                // downloading.
                if (!fileExist) {
                    if (downloadProgress == 0) {
                        holder.downloadView.setTextColor(holder.downloadView.getResources()
                                .getColor(R.color.colorAccent));
                        holder.downloadView.setText("下载");
                    } else {
                        holder.downloadView.setText("下载中");
                    }
                } else {
                    holder.downloadView.setTextColor(holder.downloadView.getResources()
                            .getColor(R.color.colorPink));
                    holder.downloadView.setText("打开");
                }
                // Listeners are reassigned on each file-row bind, null included, so a recycled
                // view drops the previous row's handler.
                holder.previewView.setOnClickListener(previewClickListener);
                holder.downloadView.setOnClickListener(downloadClickListener);
            } else {
                holder.previewView.setVisibility(View.GONE);
                holder.downloadView.setVisibility(View.GONE);
            }
            holder.contentView.setText(content);
            // A null position is shown as 0.
            holder.numberView.setText(String.valueOf(position == null ? 0 : position));
            holder.dateView.setText(date);
            // setProgress takes the raw value, measured against the bar's max.
            holder.progressBar.setProgress(downloadProgress);
        }
    }

    public static class StatisticsInputItemHolder extends com.airbnb.epoxy.EpoxyHolder {
        TextView contentView;
        TextView numberView;
        TextView dateView;
        TextView previewView;
        TextView downloadView;
        ProgressBar progressBar;
        View root;

        @Override
        protected void bindView(View itemView) {
            // The root view is kept so the whole row's background can be changed.
            root = itemView;
            contentView = itemView.findViewById(R.id.tvContent);
            numberView = itemView.findViewById(R.id.tvNo);
            dateView = itemView.findViewById(R.id.tvDate);
            previewView = itemView.findViewById(R.id.tvPreview);
            downloadView = itemView.findViewById(R.id.tvDownload);
            progressBar = itemView.findViewById(R.id.pbPercent);
        }
    }
}
