/*
 * Shows one survey question together with the given answers to it, choosing a presentation for
 * each answer kind. bind scans the whole answers list and uses only answers whose questionId
 * equals the question's objectId. Option answers become colored tags, added to the tag view in one
 * call. File answers show the file name with a download icon, and other answers show their text
 * with a copy icon. If no answer matches, a placeholder text is shown instead.
 */
package com.ll.survey.ui.statistics.model;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;
import com.ll.survey.cmpts.model.entity.questionnaire.Answer;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionType;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.widget.tagview.TagItem;
import com.ll.survey.ui.base.widget.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionAnswerModel extends EpoxyModelWithHolder<QuestionAnswerModel.Holder> {

    @EpoxyAttribute Question question;
    @EpoxyAttribute List<Answer> answers;

    @EpoxyAttribute boolean showAnswer;
    @EpoxyAttribute View.OnClickListener downloadClickListener;
    @EpoxyAttribute View.OnClickListener copyClickListener;

    /**
     * This field is public and is not an Epoxy attribute. bind stores here the file of a matching
     * file answer, and the field keeps its previous value when that answer carries no file.
     */
    public LeanCloudFile uploadFile;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        holder.tvTitle.setText(question.title);
        holder.tvSort.setText(question.getDisplaySortId() + ".");
        holder.tvType.setText("[" + QuestionType.getName(question.type) + "]");
        // Tags are cleared first because Epoxy can reuse a holder for another question, and old
        // tags would otherwise remain beside new ones.
        holder.tagView.removeAll();
        // Stays null unless an option answer matches, so addTags is skipped for questions without
        // tag answers.
        List<TagItem> tagItems = null;
        boolean hasAnswer = false;
        for (Answer answer : answers) {
            if (answer.questionId.equals(question.objectId)) {
                hasAnswer = true;
                // 1: option answer shown as a tag, 3: uploaded file, anything else: text
                if (answer.type == 1) {
                    TagItem tagItem = new TagItem("  " + answer.content + "  ");
                    tagItem.textSize = 16;
                    tagItem.radius = 8;
                    // The tag color depends on the question's type, with one default color for
                    // every type not listed.
                    if (question.type == 2) {
                        tagItem.layoutColor = Color.parseColor("#38a1a8");
                    } else if (question.type == 6) {
                        tagItem.layoutColor = Color.parseColor("#E05E5E");
                    } else if (question.type == 3) {
                        tagItem.layoutColor = Color.parseColor("#e4d641");
                    } else {
                        tagItem.layoutColor = Color.parseColor("#4b7fff");
                    }
                    // Tag answers hide the text row and both icons, since the value appears only
                    // as a tag.
                    holder.tvTextAnswer.setVisibility(View.GONE);
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.ivCopy.setVisibility(View.GONE);
                    if (tagItems == null) {
                        tagItems = new ArrayList<>();
                    }
                    tagItems.add(tagItem);
                } else if (answer.type == 3) {
                    holder.tvTextAnswer.setVisibility(View.VISIBLE);
                    holder.ivCopy.setVisibility(View.GONE);
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    holder.ivDownload.setOnClickListener(downloadClickListener);
                    // Falls back to an empty name when the answer carries no file.
                    String text = "";
                    if (answer.uploadFile != null) {
                        text = answer.uploadFile.name;
                        uploadFile = answer.uploadFile;
                    }
                    holder.tvTextAnswer.setText(text);
                    holder.tvTextAnswer.setTextColor(holder.tvTextAnswer.getResources()
                            .getColor(R.color.colorFileUpload));
                    // Leaves the loop at the first matching file answer, so later answers are not
                    // examined.
                    break;
                } else {
                    holder.tvTextAnswer.setVisibility(View.VISIBLE);
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.ivCopy.setVisibility(View.VISIBLE);
                    holder.ivCopy.setOnClickListener(copyClickListener);
                    holder.tvTextAnswer.setTextColor(holder.tvTextAnswer.getResources()
                            .getColor(R.color.colorTextPrimary));
                    // When several text answers match, each one overwrites the last, so the view
                    // shows the final one.
                    holder.tvTextAnswer.setText(answer.content);
                }
            }
        }
        if (tagItems != null) {
            holder.tagView.addTags(tagItems);
        }
        // This branch runs only when no answer matched at all. The placeholder is drawn with a
        // color resource separate from the one used for real answers.
        if (!hasAnswer) {
            holder.tvTextAnswer.setVisibility(View.VISIBLE);
            holder.ivDownload.setVisibility(View.GONE);
            holder.ivCopy.setVisibility(View.GONE);
            holder.tvTextAnswer.setTextColor(holder.tvTextAnswer.getResources()
                    .getColor(R.color.colorTextThirty));
            holder.tvTextAnswer.setText("无答案");
        }
    }

    public static class Holder extends ButterKnifeHolder {

        TextView tvSort;
        TextView tvType;
        TextView tvTitle;
        TagView tagView;
        TextView tvTextAnswer;
        ImageView ivDownload;
        ImageView ivCopy;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
        }
    }
}
