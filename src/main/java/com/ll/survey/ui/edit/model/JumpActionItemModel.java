/*
 * Binds one jump rule, an answer option paired with a jump target. bind points each
 * ModelClickListener at this row's ActionItem before attaching it, so a click reports which item
 * was hit. Both labels show a prompt until the answer or the target is chosen.
 */
package com.ll.survey.ui.edit.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.ActionItem;
import com.ll.survey.ui.base.ButterKnifeHolder;
import com.ll.survey.ui.base.ModelClickListener;

public abstract class JumpActionItemModel extends EpoxyModelWithHolder<JumpActionItemModel.Holder> {

  @EpoxyAttribute
  ActionItem actionItem;

  @EpoxyAttribute
  String questionName;

  @EpoxyAttribute
  ModelClickListener<ActionItem> removeListener;

  @EpoxyAttribute
  ModelClickListener<ActionItem> optionClickListener;

  @EpoxyAttribute
  ModelClickListener<ActionItem> targetClickListener;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);

    // All three listeners and actionItem must be non-null here. Each listener is retargeted on
    // every bind so its click reports this row's item.
    removeListener.setTarget(actionItem);
    optionClickListener.setTarget(actionItem);
    targetClickListener.setTarget(actionItem);

    holder.ibClose.setOnClickListener(removeListener);
    holder.tvOption.setOnClickListener(optionClickListener);
    holder.tvTarget.setOnClickListener(targetClickListener);

    if (TextUtils.isEmpty(actionItem.answer)) {
      holder.tvOption.setText("请选择 > ");
    } else {
      holder.tvOption.setText(actionItem.answer);
    }

    if (TextUtils.isEmpty(actionItem.target)) {
      holder.tvTarget.setText("请选择 > ");
    } else {
      switch (actionItem.target) {
        case "submit":
          holder.tvTarget.setText("结束 (计入统计) ");
          break;
        case "end":
          holder.tvTarget.setText("结束 (不计入统计) ");
          break;
        // For any other target the label shows questionName rather than the target string, so the
        // caller must pass the name that matches actionItem.target.
        default:
          holder.tvTarget.setText(questionName);
      }
    }
  }

  class Holder extends ButterKnifeHolder {
    ImageButton ibClose;

    TextView tvOption;

    TextView tvTarget;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
    }
  }
}
