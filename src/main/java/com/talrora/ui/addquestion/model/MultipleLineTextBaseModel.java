package com.talrora.ui.addquestion.model;

import android.view.View;

/**
 * Base for the multi-line text row; it declares no attributes to bind.
 */
public abstract class MultipleLineTextBaseModel extends com.airbnb.epoxy.q<MultipleLineTextBaseModel.MultipleLineTextHolder> {

  static class MultipleLineTextHolder extends com.airbnb.epoxy.o {
    @Override
    protected void a(View itemView) {
      // This layout has no views to look up.
    }
  }
}
