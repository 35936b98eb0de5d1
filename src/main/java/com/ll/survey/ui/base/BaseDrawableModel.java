/*
 * Epoxy list item that shows a drawable resource, forwards clicks on the image to onClickListener,
 * and optionally applies the same padding to all four sides.
 */
package com.ll.survey.ui.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class BaseDrawableModel extends EpoxyModelWithHolder<BaseDrawableModel.Holder> {
  @EpoxyAttribute
  int drawableId;
  @EpoxyAttribute
  View.OnClickListener onClickListener;
  @EpoxyAttribute
  Integer padding;

  @Override
  public void bind(@NonNull Holder holder) {
    super.bind(holder);
    holder.ivContent.setImageResource(drawableId);
    holder.ivContent.setOnClickListener(onClickListener);
    // A null padding leaves the image's padding as it is. A non-null value is used in pixels for
    // all four sides.
    if (padding != null) {
      holder.ivContent.setPadding(padding, padding, padding, padding);
    }
  }

  /**
   * Its ivContent is filled in by BaseDrawableModel$Holder_ViewBinding.
   */
  public static class Holder extends ButterKnifeHolder {
    ImageView ivContent;

    @Override
    protected void bindView(View itemView) {
      super.bindView(itemView);
    }
  }
}
