/*
 * Base Epoxy model that fills an icon button row from optional attributes. bind applies each
 * nullable attribute only when it is set, always writes the title, and hides the subtitle when it
 * is null or empty. IconButtonHolder supplies the three views it writes to.
 */
package com.ll.survey.ui.main.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.ui.base.ViewUtils;

public abstract class IconButtonModelBase extends EpoxyModelWithHolder<IconButtonModelBase.IconButtonHolder> {
    @EpoxyAttribute
    View.OnClickListener clickListener;

    @EpoxyAttribute
    String title;

    @EpoxyAttribute
    String subTitle;

    @EpoxyAttribute
    Integer iconRes;

    @EpoxyAttribute
    Integer textColor;

    @EpoxyAttribute
    Integer background;

    @EpoxyAttribute
    Integer marginDp;



    @Override
    public void bind(@NonNull IconButtonHolder holder) {
        super.bind(holder);

        // With no listener, the item view keeps whatever listener it already had.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }

        if (background != null) {
            // background is a drawable resource id, while textColor below is passed as a color
            // value, not a resource id.
            holder.itemView.setBackground(holder.actionButton.getContext().getDrawable(background));
        }

        if (marginDp != null) {
            // Requires the item view's layout params to be MarginLayoutParams, or the cast throws.
            // With a converted margin of 15 px, left, right and bottom get 15 and top gets 15 / 2
            // = 7 by integer division.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            margin.leftMargin = ViewUtils.dpToPx(holder.itemView.getContext(), marginDp);
            margin.rightMargin = margin.leftMargin;
            margin.topMargin = margin.leftMargin / 2;
            margin.bottomMargin = margin.leftMargin;
            holder.itemView.setLayoutParams(margin);
        }

        holder.actionButton.setText(title);

        if (textColor != null) {
            holder.actionButton.setTextColor(textColor);
        }

        if (iconRes != null) {
            // The icon goes in the left compound slot at its intrinsic size, and the other three
            // slots are cleared.
            holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(holder.actionButton.getContext().getDrawable(iconRes), null, null, null);
        }

        if (TextUtils.isEmpty(subTitle)) {
            holder.subTitleView.setVisibility(View.GONE);
        } else {
            holder.subTitleView.setVisibility(View.VISIBLE);
            holder.subTitleView.setText(subTitle);
        }
    }


    static class IconButtonHolder extends com.airbnb.epoxy.EpoxyHolder {

        View itemView;
        TextView subTitleView;
        TextView actionButton;

        @Override
        protected void bindView(@NonNull View itemView) {
            this.itemView = itemView;
            actionButton = itemView.findViewById(R.id.btnAction);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
        }
    }

}
