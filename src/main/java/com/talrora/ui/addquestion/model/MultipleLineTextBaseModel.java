package com.talrora.ui.addquestion.model;

import android.view.View;

/**
 * Base for the multi-line text row; it declares no attributes to bind.
 */
public abstract class MultipleLineTextBaseModel extends com.airbnb.epoxy.EpoxyModelWithHolder<MultipleLineTextBaseModel.MultipleLineTextHolder> {

  static class MultipleLineTextHolder extends com.airbnb.epoxy.EpoxyHolder {
    @Override
    protected void bindView(View itemView) {
      // This layout has no views to look up.
    }
  }
}
