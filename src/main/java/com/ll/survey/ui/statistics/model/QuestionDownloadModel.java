/*
 * Epoxy row bound from annotated fields: a generated subclass fills the @EpoxyAttribute fields,
 * and bind copies them into the views that Holder finds once per row view. Each bind sets the
 * text, visibility, enabled state and listener of every view, so a recycled row shows nothing from
 * the row bound before it.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;

/**
 * Title row of a question's statistics page: the title, the count with its unit (hint), and for file
 * questions the download-all and open-folder actions.
 */
public abstract class QuestionDownloadModel extends EpoxyModelWithHolder<QuestionDownloadModel.Holder> {
    @EpoxyAttribute
    String title;
    @EpoxyAttribute
    String hint;
    @EpoxyAttribute
    Integer count;
    @EpoxyAttribute
    boolean includeMargin;
    @EpoxyAttribute
    boolean showFileDownloadButton;
    @EpoxyAttribute
    Integer downloadingFileCount;
    @EpoxyAttribute
    View.OnClickListener downloadAllClickListener;
    @EpoxyAttribute
    View.OnClickListener openFolderClickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        holder.tvTitle.setText(title);
        // A missing count shows as 0.
        holder.tvCount.setText(String.valueOf(count == null ? 0 : count));
        holder.tvHint.setText(hint);
        // Both file actions share one flag, so they show and hide together.
        holder.btnDownloadAll.setVisibility(showFileDownloadButton ? View.VISIBLE : View.GONE);
        holder.btnOpenFolder.setVisibility(showFileDownloadButton ? View.VISIBLE : View.GONE);
        // While a batch is downloading, the files still pending are shown and download-all is off.
        boolean downloading = downloadingFileCount != null && downloadingFileCount > 0;
        holder.btnDownloadAll.setText(downloading ? "下载中 (" + downloadingFileCount + ")" : "下载全部文件");
        // A disabled button ignores taps, so download-all cannot fire from a tap until the pending
        // count is null or drops to 0.
        holder.btnDownloadAll.setEnabled(!downloading);
        holder.btnDownloadAll.setOnClickListener(downloadAllClickListener);
        holder.btnOpenFolder.setOnClickListener(openFolderClickListener);
    }

    public static class Holder extends EpoxyHolder {
        TextView tvTitle;
        TextView tvCount;
        TextView tvHint;
        TextView btnDownloadAll;
        TextView btnOpenFolder;

        @Override
        protected void bindView(@NonNull View itemView) {
            // Looked up once per holder; bind then reuses these references.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvHint = itemView.findViewById(R.id.tvHint);
            btnDownloadAll = itemView.findViewById(R.id.btnDownloadAll);
            btnOpenFolder = itemView.findViewById(R.id.btnOpenFolder);
        }
    }
}
