/*
 * Epoxy model that draws one survey card from a Survey and a set of optional per-button click
 * listeners. bind fills the title, question count, status, creation date, open count, progress and
 * percentage from the survey. It tints the statistics and share buttons with the disabled color
 * until the survey is published, and shows the publish button only for an editing survey that has
 * questions. Each listener receives the survey through setTarget just before it is attached, so a
 * click can tell which survey it belongs to.
 */
package com.ll.survey.ui.main.model;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.ModelClickListener;

import java.text.NumberFormat;

public abstract class SurveyModel extends EpoxyModelWithHolder<SurveyModel.Holder> {

    @EpoxyAttribute
    Survey survey;

    @EpoxyAttribute
    boolean selected;

    @EpoxyAttribute
    ModelClickListener<Survey> menuListener;
    @EpoxyAttribute
    ModelClickListener<Survey> statisticsListener;
    @EpoxyAttribute
    ModelClickListener<Survey> shareListener;
    @EpoxyAttribute
    ModelClickListener<Survey> editListener;
    @EpoxyAttribute
    ModelClickListener<Survey> settingListener;
    @EpoxyAttribute
    ModelClickListener<Survey> publishListener;

    /**
     * One formatter per model, using the default locale, so grouping and decimal separators follow
     * the device settings.
     */
    NumberFormat numberFormat = java.text.NumberFormat.getInstance();

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        // survey must be non-null, because it is dereferenced here before any check.
        holder.mTvTitle.setText(survey.title);

        Resources res = holder.itemView.getResources();

        if (menuListener != null) {
            menuListener.setTarget(survey);
            holder.mBtnMenu.setOnClickListener(menuListener);
        }

        if (statisticsListener != null) {
            statisticsListener.setTarget(survey);
            holder.mBtnStatics.setOnClickListener(statisticsListener);
        }

        if (shareListener != null) {
            shareListener.setTarget(survey);
            holder.mBtnShare.setOnClickListener(shareListener);
        }

        if (editListener != null) {
            editListener.setTarget(survey);
            holder.mBtnEdit.setOnClickListener(editListener);
        }

        if (settingListener != null) {
            settingListener.setTarget(survey);
            holder.mBtnSetting.setOnClickListener(settingListener);
        }

        if (!survey.hasPublished()) {
            holder.mBtnStatics.setImageTintList(res.getColorStateList(R.color.colorDisable));
            holder.mBtnShare.setImageTintList(res.getColorStateList(R.color.colorDisable));
        } else {
            // Clearing the tint matters because holders are recycled: a view last bound to an
            // unpublished survey would otherwise keep the disabled tint.
            holder.mBtnStatics.setImageTintList(null);
            holder.mBtnShare.setImageTintList(null);
        }

        holder.mTvQuestionCount.setText(survey.questionCount + "个问题");
        holder.mTvStatus.setText(SurveyStatus.getName(survey.status));

        // set status color
        if (survey.isEditing()) {
            holder.mTvStatus.setTextColor(res.getColor(R.color.colorTextSecondary));
        }
        // This chain sets the final color: running gives colorAccent, finished gives colorFinish,
        // and every other status gives colorEditing.
        if (survey.isRunning()) {
            holder.mTvStatus.setTextColor(res.getColor(R.color.colorAccent));
        } else if (survey.isFinish()) {
            holder.mTvStatus.setTextColor(res.getColor((R.color.colorFinish)));
        } else {
            holder.mTvStatus.setTextColor(res.getColor(R.color.colorEditing));
        }

        holder.mTvCreateTime.setText("创建于 " + DateUtil.formatIsoShortDate(survey.createdAt));
        holder.mTvOpenCount.setText(String.valueOf(survey.getOpenCount()));

        // The bar's maximum is the target count and its progress is the subject count; with 3
        // subjects against a target of 10, the text reads 3|10.
        holder.mVProgress.setMax(survey.getTargetCount());
        holder.mVProgress.setProgress(survey.getSubjectCount());
        holder.mTvProgress.setText(survey.getSubjectCount() + "|" + survey.getTargetCount());

        numberFormat.setMaximumFractionDigits(2);
        // With at most two fraction digits, a percent of 33.3333 shows as 33.33% and 50.0 shows as
        // 50%.
        holder.mTvPercent.setText(numberFormat.format(survey.getSubjectPercent()) + "%");

        // An editing survey with zero questions gets no publish button, and a listener is attached
        // only when one was given.
        if (survey.isEditing() && survey.questionCount != 0) {
            holder.btPublishNow.setVisibility(View.VISIBLE);
            holder.btPublishNow.setText("立即发布");
            if (publishListener != null) {
                publishListener.setTarget(survey);
                holder.btPublishNow.setOnClickListener(publishListener);
            }
        } else {
            holder.btPublishNow.setVisibility(View.GONE);
        }
    }

    class Holder extends ButterKnifeHolder {
        TextView mTvTitle;

        TextView mTvQuestionCount;

        TextView mTvStatus;

        TextView mTvCreateTime;

        TextView mTvPercent;

        TextView mTvOpenCount;

        TextView mTvProgress;

        ProgressBar mVProgress;

        ImageButton mBtnMenu;

        ImageButton mBtnStatics;

        ImageButton mBtnShare;

        ImageButton mBtnEdit;

        ImageButton mBtnSetting;

        TextView btPublishNow;

        /**
         * Stored by bindView after super.bindView; bind reads resources through it.
         */
        View itemView;

        @Override
        protected void bindView(@NonNull View itemView) {
            super.bindView(itemView);
            this.itemView = itemView;
        }
    }
}
