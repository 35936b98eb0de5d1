/*
 * WebView that, while selfScrollX is set, asks the ancestor three levels up to stop intercepting
 * its touch events. It builds itself on a configuration context derived from the given one.
 */
package com.ll.survey.ui.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

  private boolean selfScrollX = false;

  /**
   * 设置 selfScrollX 时，禁止上层父视图拦截触摸事件
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    if (selfScrollX) {
      // Requires at least three parents above the view; the request is repeated on every touch
      // event while the flag is set.
      getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
    }

    return super.onTouchEvent(event);
  }

  public static Context createDefaultConfigContext(Context context) {
    // Every constructor except the privateBrowsing one passes its context through here first, and
    // that one receives the caller's context unchanged.
    return context.createConfigurationContext(new Configuration());
  }

  public void setSelfScrollX(boolean selfScrollX) {
    this.selfScrollX = selfScrollX;
  }

  public ExtendedWebView(Context context) {
    super(createDefaultConfigContext(context));
  }

  public ExtendedWebView(Context context, AttributeSet attrs) {
    super(createDefaultConfigContext(context), attrs);
  }

  public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(createDefaultConfigContext(context), attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(createDefaultConfigContext(context), attrs, defStyleAttr, defStyleRes);
  }

  public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }
}
