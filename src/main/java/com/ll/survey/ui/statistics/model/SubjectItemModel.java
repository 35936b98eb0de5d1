/*
 * Epoxy row for one answer sheet: a generated subclass sets the annotated fields, and bind fills
 * the Holder's views from subject, position and the two listeners. subject must be set before
 * binding, because bind reads its fields without a null check.
 */
package com.ll.survey.ui.statistics.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.DateUtil;

/**
 * One answer sheet in the list: its number (hidden when position is negative), submit time,
 * location and channel, a row click and a menu click.
 */
public abstract class SubjectItemModel extends EpoxyModelWithHolder<SubjectItemModel.Holder> {
    @EpoxyAttribute
    Subject subject;
    @EpoxyAttribute
    int position;
    @EpoxyAttribute
    View.OnClickListener itemClickListener;
    @EpoxyAttribute
    View.OnClickListener detailClickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        // A negative position hides the number but its text is still set, so a recycled row gets
        // the right value once it is shown again.
        holder.tvNo.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
        holder.tvNo.setText(String.valueOf(position));
        holder.tvDate.setText(DateUtil.formatIsoShortDate(subject.createdAt));
        String channel = AppUtils.getChannelName(subject.browserName);
        // With no city, only the channel is shown. Otherwise region R, city C and channel X give
        // "R C · X".
        holder.tvInfo.setText(TextUtils.isEmpty(subject.city) ? channel : subject.region + " " + subject.city + " · " + channel);
        holder.root.setOnClickListener(itemClickListener);
        holder.btnMenu.setOnClickListener(detailClickListener);
    }

    public static class Holder extends EpoxyHolder {
        View root;
        TextView tvNo;
        TextView tvDate;
        TextView tvInfo;
        ImageButton btnMenu;

        @Override
        protected void bindView(@NonNull View itemView) {
            // root is the whole row, so taps anywhere outside the menu button go to
            // itemClickListener.
            root = itemView;
            tvNo = itemView.findViewById(R.id.tvNo);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvInfo = itemView.findViewById(R.id.tvInfo);
            btnMenu = itemView.findViewById(R.id.btnMenu);
        }
    }
}
