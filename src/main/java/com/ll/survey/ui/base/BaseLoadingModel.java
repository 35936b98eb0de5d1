/*
 * Status row for Epoxy lists. An integer status chooses between a progress spinner and a text
 * message, and in the error or custom-title states the whole row becomes a retry target. The
 * fields are Epoxy attributes set through BaseLoadingModelBuilder, and LoadingHolder caches the
 * three views that bind touches.
 */
package com.ll.survey.ui.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;

public abstract class BaseLoadingModel extends EpoxyModelWithHolder<BaseLoadingModel.LoadingHolder> {

    /**
     * Attached to the row only when status is 3 or 4; when null, a non-zero status bind also
     * clears the row background.
     */
    @EpoxyAttribute
    View.OnClickListener retryListener;
    @EpoxyAttribute
    int status;
    /**
     * Applied to statusText only when status is non-zero.
     */
    @EpoxyAttribute
    int textGravity = Gravity.CENTER;
    @EpoxyAttribute
    String customTitle;



    /**
     * 如果设置了retryListener，用户可以点击重试
     */
    @Override
    public void bind(@NonNull LoadingHolder holder) {
        super.bind(holder);
        // In a StaggeredGridLayoutManager the row spans every column; params from other layout
        // managers are left untouched.
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        // status：0 加载中，1 完成，2 无结果，3 出错，4 显示 customTitle
        if (status != 0) {
            // Status 1, and any value outside 0 to 4, falls back to the finish text. Status 4 also
            // starts here but shows customTitle instead.
            int message = R.string.status_finish;
            switch (status) {
                case 2:
                    message = R.string.status_no_result;
                    break;
                case 3:
                    message = R.string.status_error;
                    break;
            }
            holder.statusText.setGravity(textGravity);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            if (status == 4) {
                holder.statusText.setText(customTitle);
            } else {
                holder.statusText.setText(holder.statusText.getContext().getString(message));
            }

            if (status == 3 || status == 4) {
                holder.rootView.setOnClickListener(retryListener);
            } else {
                holder.rootView.setOnClickListener(null);
            }
            if (retryListener == null) {
                holder.rootView.setBackground(null);
            }
        } else {
            // Status 0 shows only the spinner and leaves the row's click listener and background
            // as an earlier bind set them.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
        }

    }

    public static class LoadingHolder extends com.airbnb.epoxy.EpoxyHolder {
        ProgressBar progressBar;
        TextView statusText;
        View rootView;

        @Override
        protected void bindView(View itemView) {
            progressBar = itemView.findViewById(R.id.loading);
            rootView = itemView;
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}
