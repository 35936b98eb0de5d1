/*
 * Binds one menu row of icon and title into a recycled view, and draws a disabled row greyed out
 * and unclickable. A subclass supplies the holder and layout. bind reads all four attributes, so
 * they must be set before the row is shown.
 */
package com.ll.survey.ui.main.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;

public abstract class AbstractSurveyMenuModel extends EpoxyModelWithHolder<AbstractSurveyMenuModel.MenuItemViewHolder> {
    @EpoxyAttribute int iconResId;
    @EpoxyAttribute String menuTitle;
    @EpoxyAttribute View.OnClickListener clickListener;
    @EpoxyAttribute boolean disable;

    /**
     * Caches the row's title and icon views once per inflated layout, so bind does not look them
     * up again on every rebind.
     */
    static class MenuItemViewHolder extends EpoxyHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;

        @Override
        protected void bindView(View itemView) {
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.tvMenuItem);
            iconView = itemView.findViewById(R.id.ivIcon);
        }
    }

    @Override
    public void bind(@NonNull MenuItemViewHolder holder) {
        super.bind(holder);
        holder.iconView.setImageResource(iconResId);
        holder.titleView.setText(menuTitle);
        // Setting null when the row is disabled or has no listener clears any listener left on
        // this recycled view by an earlier bind.
        if (!disable && clickListener != null) {
            holder.rootView.setOnClickListener(clickListener);
        } else {
            holder.rootView.setOnClickListener(null);
        }
        if (disable) {
            holder.iconView.setImageTintList(holder.titleView.getContext().getResources().getColorStateList(R.color.colorTextThirty));
            holder.titleView.setTextColor(holder.titleView.getContext().getResources().getColor(R.color.colorTextThirty));
            holder.titleView.setEnabled(false);
        } else {
            // A null tint shows the icon in its own colours, which undoes the grey tint set for a
            // disabled row.
            holder.iconView.setImageTintList(null);
            holder.titleView.setTextColor(holder.titleView.getContext().getResources().getColor(R.color.colorTextPrimary));
            holder.titleView.setEnabled(true);
        }
    }
}
