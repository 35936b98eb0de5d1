/*
 * Binds one overview statistic card: a title, either a scrolling number or a text value, an
 * optional percent label and a footer line. The holder looks up the five views once from the item
 * view. bind then fills them from the model fields, choosing between the number and the text view
 * by whether stringData is empty.
 */
package com.ll.survey.ui.statistics.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;
import com.ll.survey.ui.base.widget.MultiScrollNumber;

public abstract class BaseOverviewDataModel extends com.airbnb.epoxy.EpoxyModelWithHolder<BaseOverviewDataModel.OverviewDataHolder> {

  @EpoxyAttribute
  String title; //标题
  @EpoxyAttribute
  String stringData;
  @EpoxyAttribute
  Integer data;
  @EpoxyAttribute
  boolean showPercentLabel;
  @EpoxyAttribute
  String moreInfo;

  @Override
  public void bind(@NonNull OverviewDataHolder holder) {
    super.bind(holder);
    holder.titleView.setText(title);
    // TextUtils.isEmpty treats null and an empty string alike. So with stringData null and data
    // 42, the number view shows 42; any other stringData is shown as text and data goes unused.
    if (TextUtils.isEmpty(stringData)) {
      holder.stringDataView.setVisibility(View.GONE);
      holder.dataView.setVisibility(View.VISIBLE);
      holder.dataView.setTextSize(28);
      holder.dataView.setNumber(data);
    } else {
      holder.stringDataView.setVisibility(View.VISIBLE);
      holder.dataView.setVisibility(View.GONE);
      holder.stringDataView.setText(stringData);
    }
    if (showPercentLabel) {
      holder.percentLabelView.setVisibility(View.VISIBLE);
    } else {
      holder.percentLabelView.setVisibility(View.GONE);
    }
    holder.moreInfoView.setText(moreInfo);
  }

  static class OverviewDataHolder extends com.airbnb.epoxy.EpoxyHolder {

    TextView stringDataView;
    TextView titleView;
    MultiScrollNumber dataView;
    TextView percentLabelView;
    TextView moreInfoView;

    /**
     * Each of these ids must exist in the item layout; otherwise findViewById gives null and bind
     * fails on that view.
     */
    @Override
    protected void bindView(@NonNull View itemView) {
      stringDataView = itemView.findViewById(R.id.tvStringData);
      titleView = itemView.findViewById(R.id.tvTitle);
      dataView = itemView.findViewById(R.id.tvData);
      percentLabelView = itemView.findViewById(R.id.tvPercent);
      moreInfoView = itemView.findViewById(R.id.tvMoreInfo);
    }
  }
}
