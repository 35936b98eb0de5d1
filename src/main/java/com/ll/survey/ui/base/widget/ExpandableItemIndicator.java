package com.ll.survey.ui.base.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * <p/>
 * ExpandableItemIndicator is an expand/close indicator. This class has an
 * {@link ExpandableItemIndicator#setIndicatorState(boolean, boolean)} method to switch between
 * the expand or close representation.
 * <p/>
 * Only the view itself takes part in instance state saving and restoring; its children do not.
 * <p/>
 */
public class ExpandableItemIndicator extends FrameLayout {

  private IndicatorDelegate delegate;

  public ExpandableItemIndicator(final Context context) {
    super(context);
    initialize(context, null, 0);
  }

  public ExpandableItemIndicator(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs, 0);
  }

  public ExpandableItemIndicator(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs, defStyleAttr);
  }

  /**
   * Every constructor calls this. An override must still set delegate, or setIndicatorState will
   * fail on null.
   */
  protected void initialize(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    delegate = new DefaultIndicatorDelegate();
    delegate.initialize(context, attrs, defStyleAttr, this);
  }

  /**
   * The delegate decides how state is drawn and whether animated has any effect.
   */
  public void setIndicatorState(boolean state, boolean animated) {
    delegate.setIndicatorState(state, animated);
  }

  @Override
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    dispatchFreezeSelfOnly(container);
  }

  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    dispatchThawSelfOnly(container);
  }

  /**
   * Kept abstract so the indicator's look can change without touching the host view.
   */
  static abstract class IndicatorDelegate {

    public abstract void initialize(final Context context, final AttributeSet attrs,
        final int defStyleAttr, ExpandableItemIndicator host);

    public abstract void setIndicatorState(final boolean state, final boolean animated);
  }
}
