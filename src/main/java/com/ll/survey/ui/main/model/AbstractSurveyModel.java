/*
 * Fills a survey card in the main list from one Survey: title, status colour and label, last
 * update time, counts and a row of action buttons. What is shown depends on the survey's state. An
 * unpublished survey gets a publish button and its question count, and a published one gets a
 * statistics button and its subject count. Each click listener is handed the survey through
 * setTarget before it is attached, so one handler type can act on whichever survey its row shows.
 * The concrete subclass provides the holder and layout and must set survey, since bind reads it
 * without a null check.
 */
package com.ll.survey.ui.main.model;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.ModelClickListener;
import com.ll.survey.ui.base.ViewClickListener;

public abstract class AbstractSurveyModel extends EpoxyModelWithHolder<AbstractSurveyModel.SurveyViewHolder> {
    @EpoxyAttribute Survey survey;
    /**
     * Every listener is optional; bind skips any that is null.
     */
    @EpoxyAttribute ModelClickListener<Survey> menuClickListener;
    @EpoxyAttribute ModelClickListener<Survey> clickListener;
    @EpoxyAttribute ModelClickListener<Survey> publishClickListener;
    @EpoxyAttribute ViewClickListener<Survey> onStaticsClickListener;
    @EpoxyAttribute ModelClickListener<Survey> onShareClickListener;
    @EpoxyAttribute ModelClickListener<Survey> onEditClickListener;
    @EpoxyAttribute ModelClickListener<Survey> onSettingClickListener;
    @EpoxyAttribute ModelClickListener<Survey> onProClickListener;
    @EpoxyAttribute boolean nightMode;

    /**
     * Looks up every child view once per inflated layout. Each id must exist in the layout the
     * subclass inflates, otherwise findViewById leaves the field null and bind fails when it uses
     * that field.
     */
    static class SurveyViewHolder extends EpoxyHolder {
        View rootView;
        TextView titleView;
        TextView questionCountView;
        TextView subjectCountView;
        TextView statusView;
        TextView dateView;
        View statusBarView;
        View statusLayout;
        ImageButton menuButton;
        ImageButton staticsButton;
        ImageButton shareButton;
        ImageButton editButton;
        ImageButton settingButton;
        ImageButton publishButton;
        ImageButton proButton;

        @Override
        protected void bindView(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.questionCountView = itemView.findViewById(R.id.tvQuestionCount);
            this.statusView = itemView.findViewById(R.id.tvStatus);
            this.dateView = itemView.findViewById(R.id.tvDate);
            this.menuButton = itemView.findViewById(R.id.btnMenu);
            this.staticsButton = itemView.findViewById(R.id.btnStatics);
            this.shareButton = itemView.findViewById(R.id.btnShare);
            this.editButton = itemView.findViewById(R.id.btnEdit);
            this.settingButton = itemView.findViewById(R.id.btnSetting);
            this.statusBarView = itemView.findViewById(R.id.vStatus);
            this.subjectCountView = itemView.findViewById(R.id.tvSubjectCount);
            this.publishButton = itemView.findViewById(R.id.btnPublish);
            this.proButton = itemView.findViewById(R.id.btnPro);
            this.statusLayout = itemView.findViewById(R.id.llStatus);
        }
    }

    @Override
    public void bind(@NonNull SurveyViewHolder holder) {
        super.bind(holder);
        // Resources are fetched once from the row's own view and reused for every colour and
        // string below.
        final Resources r = holder.rootView.getResources();
        holder.titleView.setText(survey.title);
        if (clickListener != null) {
            clickListener.setTarget(survey);
            holder.rootView.setOnClickListener(clickListener);
        }
        if (menuClickListener != null) {
            menuClickListener.setTarget(survey);
            holder.menuButton.setOnClickListener(menuClickListener);
        }
        // The statistics and publish buttons are shown one at a time, chosen by whether the survey
        // has been published.
        if (!survey.hasPublished()) {
            holder.staticsButton.setVisibility(View.GONE);
            holder.publishButton.setVisibility(View.VISIBLE);
            // An empty survey gets a greyed-out publish button
            if (survey.questionCount != 0) {
                // A null tint restores the icon's own colour, so a recycled row that earlier
                // showed an empty survey is not left grey. For example, questionCount 3 takes this
                // branch and questionCount 0 takes the grey one.
                holder.publishButton.setImageTintList(null);
            } else {
                holder.publishButton.setImageTintList(r.getColorStateList(R.color.colorTextThirty));
            }
            if (publishClickListener != null) {
                publishClickListener.setTarget(survey);
                holder.publishButton.setOnClickListener(publishClickListener);
            }
        } else {
            holder.staticsButton.setVisibility(View.VISIBLE);
            holder.publishButton.setVisibility(View.GONE);
        }
        // There are three colour schemes: running; finished or stopped, which share one; and every
        // other status, which falls to the editing colours. Text colour, status bar and status
        // background are set together in each branch, so a recycled row never mixes two schemes.
        if (survey.isRunning()) {
            holder.statusView.setTextColor(r.getColor(R.color.colorAccent));
            holder.statusBarView.setBackgroundTintList(r.getColorStateList(R.color.colorRunning));
            holder.statusLayout.setBackgroundTintList(r.getColorStateList(R.color.colorRunning));
        } else if (survey.isFinish() || survey.isStop()) {
            holder.statusView.setTextColor(r.getColor(R.color.colorFinish));
            holder.statusBarView.setBackgroundTintList(r.getColorStateList(R.color.colorFinish));
            holder.statusLayout.setBackgroundTintList(r.getColorStateList(R.color.colorFinish));
        } else {
            holder.statusView.setTextColor(r.getColor(R.color.colorEditing));
            holder.statusBarView.setBackgroundTintList(r.getColorStateList(R.color.colorEditing));
            holder.statusLayout.setBackgroundTintList(r.getColorStateList(R.color.colorEditing));
        }
        // The label text is looked up from the raw status value, while the colour above comes from
        // the state checks.
        holder.statusView.setText(SurveyStatus.getName(survey.status));
        // updatedAt is parsed as an ISO date, turned into milliseconds and formatted with the
        // default pattern, then placed into the last-update string resource.
        holder.dateView.setText(r.getString(R.string.mian_last_update_time, DateUtil.formatDefault(DateUtil.parseIsoDate(survey.updatedAt).getTime())));
        // The statistics, share, edit, setting and pro buttons are wired the same way. Only the
        // statistics button's visibility was decided above.
        if (onStaticsClickListener != null) {
            onStaticsClickListener.setTarget(survey);
            holder.staticsButton.setOnClickListener(onStaticsClickListener);
        }
        if (onShareClickListener != null) {
            onShareClickListener.setTarget(survey);
            holder.shareButton.setOnClickListener(onShareClickListener);
        }
        if (onEditClickListener != null) {
            onEditClickListener.setTarget(survey);
            holder.editButton.setOnClickListener(onEditClickListener);
        }
            if (onSettingClickListener != null) {
                onSettingClickListener.setTarget(survey);
                holder.settingButton.setOnClickListener(onSettingClickListener);
            }
        if (onProClickListener != null) {
            onProClickListener.setTarget(survey);
            holder.proButton.setOnClickListener(onProClickListener);
        }
        // A published survey shows its subject count and hides the question count with INVISIBLE,
        // which keeps its layout space. An unpublished survey removes the subject count with GONE.
        // Both views get an explicit state in each branch, so a recycled row carries nothing over.
        if (survey.hasPublished()) {
            holder.subjectCountView.setVisibility(View.VISIBLE);
            holder.subjectCountView.setText(r.getString(R.string.subject_count, survey.getSubjectCount()));
            holder.questionCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.questionCountView.setText(r.getString(R.string.main_item_question_count, survey.questionCount));
            holder.subjectCountView.setVisibility(View.GONE);
            holder.questionCountView.setVisibility(View.VISIBLE);
        }
    }
}
