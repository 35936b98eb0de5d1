/*
 * Renders one filter row in an Epoxy list: a question label, the chosen answers joined into one
 * line, and a close button. Epoxy fills the annotated attributes and calls bind with a Holder
 * whose views were looked up by ID. bind uses a placeholder string resource for an empty question
 * or answer list, and hands the three click listeners to their views.
 */
package com.ll.survey.ui.statistics.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.ButterKnifeHolder;

import java.util.List;

public abstract class AnswerFilterModel extends EpoxyModelWithHolder<AnswerFilterModel.Holder> {

    @EpoxyAttribute String question;
    @EpoxyAttribute List<String> answers;
    @EpoxyAttribute View.OnClickListener closeClickListener;
    @EpoxyAttribute View.OnClickListener questionClickListener;
    @EpoxyAttribute View.OnClickListener answerClickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        if (TextUtils.isEmpty(this.question)) {
            holder.tvQuestion.setText(R.string.filter_please_choice);
        } else {
            holder.tvQuestion.setText(question);
        }
        if (AppUtils.isListEmpty(answers)) {
            holder.tvAnswer.setText(R.string.filter_please_choice);
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : answers) {
                sb.append(s).append(", ");
            }
            // Drops the separator appended after the last answer: for [A, B] the builder holds "A,
            // B, " and this gives "A, B". The list is non-empty here, so the length is at least 2.
            String s = sb.substring(0, sb.length() - 2);
            holder.tvAnswer.setText(s);
        }

        holder.tvQuestion.setOnClickListener(questionClickListener);
        holder.tvAnswer.setOnClickListener(answerClickListener);
        holder.ibClose.setOnClickListener(closeClickListener);
    }

    public class Holder extends ButterKnifeHolder {

        TextView tvQuestion;
        TextView tvAnswer;
        ImageButton ibClose;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
        }
    }
}
