/*
 * Epoxy row that shows a title, an optional subtitle and a value. Click and long-click listeners
 * are attached to the whole row.
 */
package com.ll.survey.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class InfoItemModel extends EpoxyModelWithHolder<InfoItemModel.Holder> {
  @EpoxyAttribute
  String title, subTitle, value;
  @EpoxyAttribute
  View.OnClickListener clickListener;
  @EpoxyAttribute
  View.OnLongClickListener onLongClickListener;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);
    // A null listener clears any listener left from an earlier bind of the recycled view.
    holder.rootView.setOnClickListener(clickListener);
    holder.rootView.setOnLongClickListener(onLongClickListener);
    holder.tvTitle.setText(title);
    // A null or empty subtitle hides its view with GONE, which also removes the space the view
    // would take up.
    holder.tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    holder.tvSubTitle.setText(subTitle);
    holder.tvValue.setText(value);
  }

  public static class Holder extends ButterKnifeHolder {
    TextView tvTitle;
    TextView tvSubTitle;
    TextView tvValue;
    View rootView;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
      // Keeps the whole item view so the click listeners cover the entire row, not only one text
      // view.
      rootView = itemView;
    }
  }
}
