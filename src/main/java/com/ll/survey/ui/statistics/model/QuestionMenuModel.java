/*
 * Epoxy list row for one question in a question menu. The holder looks up the title, sort-number
 * and type views once per item view. bind then copies the question title, the index and the type
 * name into those views, and switches colors and background according to the select flag. A
 * concrete subclass sets the attributes before binding, and question must be non-null when bind
 * runs.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionType;

/**
 * Model for the question menu
 */
public abstract class QuestionMenuModel
        extends com.airbnb.epoxy.EpoxyModelWithHolder<QuestionMenuModel.QuestionMenuHolder> {
    @EpoxyAttribute
    Question question;
    @EpoxyAttribute
    View.OnClickListener clickListener;
    @EpoxyAttribute
    boolean select;
    @EpoxyAttribute
    int index;

    @Override
    public void bind(@NonNull QuestionMenuHolder holder) {
        super.bind(holder);
        holder.titleView.setText(question.title);
        // Attaches a listener only when one is set; with null, the root's existing click listener
        // is left untouched.
        if (clickListener != null) {
            holder.root.setOnClickListener(clickListener);
        }
        // Selected rows get the accent rounded background with white title and number. Otherwise
        // the background is cleared and the theme colors are restored, so a recycled view does not
        // keep the selected look.
        if (select) {
            holder.root.setBackgroundResource(R.drawable.bg_accent_corners_8dp);
            int white = holder.titleView.getResources()
                    .getColor(R.color.colorWhite);
            holder.titleView.setTextColor(white);
            holder.sortView.setTextColor(white);
        } else {
            holder.root.setBackground(null);
            holder.titleView.setTextColor(holder.titleView.getResources()
                    .getColor(R.color.colorTextPrimary));
            holder.sortView.setTextColor(holder.titleView.getResources()
                    .getColor(R.color.colorAccent));
        }
        // Shows the raw index, so index 3 displays "3".
        holder.sortView.setText(String.valueOf(index));
        holder.typeView.setText(QuestionType.getName(question.type));
    }

    public static class QuestionMenuHolder extends com.airbnb.epoxy.EpoxyHolder {
        TextView titleView;
        TextView sortView;
        TextView typeView;
        View root;

        @Override
        protected void bindView(View itemView) {
            root = itemView;
            titleView = itemView.findViewById(R.id.tvQuestionTitle);
            sortView = itemView.findViewById(R.id.tvSort);
            typeView = itemView.findViewById(R.id.tvType);
        }
    }
}
