/*
 * Binds one type row: a click target, an icon, the type name and an optional remove icon.
 * QuestionTypeHolder caches the views once per inflated layout, and bind resets each of them on
 * every use because views are recycled between rows. disable and header adjust colors, typeface
 * and click handling; removeClickListener alone decides whether the remove icon shows.
 */
package com.talrora.ui.addquestion.model;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;

public abstract class QuestionTypeModelBase extends EpoxyModelWithHolder<QuestionTypeModelBase.QuestionTypeHolder> {
    @EpoxyAttribute
    Integer iconResId;
    @EpoxyAttribute
    String typeName;
    @EpoxyAttribute
    View.OnClickListener clickListener;
    @EpoxyAttribute
    boolean header = false;
    @EpoxyAttribute
    boolean disable = false;
    @EpoxyAttribute
    View.OnClickListener removeClickListener;

    @Override
    public void bind(@NonNull QuestionTypeHolder holder) {
        super.bind(holder);
        // A null clickListener clears the recycled view's earlier listener. disable sets
        // null, so the row ignores taps.
        if (clickListener != null && !disable) {
            holder.itemView.setOnClickListener(clickListener);
        } else {
            holder.itemView.setOnClickListener(null);
        }
        holder.typeView.setText(typeName);

        // The id is resolved through the view's context; the null branch clears an icon left by a
        // recycled row.
        if (iconResId != null) {
            holder.iconView.setImageDrawable(holder.typeView.getContext().getDrawable(iconResId));
        }
        else {
            holder.iconView.setImageDrawable(null);
        }

        // The disabled tint is removed again with null for enabled rows, so a recycled view never
        // keeps it.
        if (disable) {
            holder.typeView.setTextColor(holder.typeView.getContext().getResources().getColor(R.color.colorTextThirty));
            holder.iconView.setImageTintList(holder.typeView.getContext().getResources().getColorStateList(R.color.colorTextThirty));
        } else {
            holder.typeView.setTextColor(holder.typeView.getContext().getResources().getColor(R.color.colorTextPrimary));
            holder.iconView.setImageTintList(null);
        }

        if (header) {
            holder.typeView.setTextColor(holder.typeView.getContext().getResources().getColor(R.color.colorAccent));
            holder.typeView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.typeView.setTextColor(holder.typeView.getContext().getResources().getColor(R.color.colorTextPrimary));
            holder.typeView.setTypeface(Typeface.DEFAULT);
        }

        // The remove icon shows only when a listener exists; GONE also frees its space in the row.
        if (removeClickListener != null) {
            holder.removeView.setVisibility(View.VISIBLE);
            holder.removeView.setOnClickListener(removeClickListener);
        } else {
            holder.removeView.setVisibility(View.GONE);

        }


    }

    public static class QuestionTypeHolder extends EpoxyHolder {
        TextView typeView;
        View itemView;
        ImageView removeView;
        ImageView iconView;

        @Override
        protected void bindView(View rootView) {
            // itemView is the row root, so taps anywhere on the row reach clickListener.
            itemView = rootView;
            typeView = rootView.findViewById(R.id.tvQuestionType);
            removeView = rootView.findViewById(R.id.ivRemove);
            iconView = rootView.findViewById(R.id.ivIcon);
        }
    }
}
