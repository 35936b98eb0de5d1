/*
 * Binds the default jump-action row. It attaches the remove and target click listeners to the
 * close button and the label, then shows a prompt, a fixed end label or the raw target text.
 */
package com.ll.survey.ui.edit.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.ui.base.ButterKnifeHolder;

public abstract class JumpActionDefaultModel extends EpoxyModelWithHolder<JumpActionDefaultModel.Holder> {

  @EpoxyAttribute
  String target;

  @EpoxyAttribute
  View.OnClickListener removeListener;

  @EpoxyAttribute
  View.OnClickListener targetClickListener;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);

    holder.ibClose.setOnClickListener(removeListener);
    holder.tvTarget.setOnClickListener(targetClickListener);

    // A null or empty target shows the selection prompt. "submit" and "end" map to the two end
    // labels, counted and not counted in statistics. Any other value is shown as it is.
    if (TextUtils.isEmpty(target)) {
      holder.tvTarget.setText("请选择 > ");
    } else {
      switch (target) {
        case "submit":
          holder.tvTarget.setText("结束 (计入统计) ");
          break;
        case "end":
          holder.tvTarget.setText("结束 (不计入统计) ");
          break;
        default:
          holder.tvTarget.setText(target);
      }
    }
  }

  class Holder extends ButterKnifeHolder {
    ImageButton ibClose;

    TextView tvTarget;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
    }
  }
}
