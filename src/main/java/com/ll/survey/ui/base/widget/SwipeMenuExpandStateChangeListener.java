package com.ll.survey.ui.base.widget;

/**
 * Told by SwipeMenuLayout when its menu has finished opening or closing.
 */
public interface SwipeMenuExpandStateChangeListener {
    void onSwipeMenuExpanded();

    void onSwipeMenuCollapsed();
}
