/*
 * Combines touch handling with an OverScroller. onInterceptTouchEvent decides whether a horizontal
 * drag starts, onTouchEvent follows the finger by scrolling the layout's own content, and on
 * release expand() or collapse() animates the rest of the way. The expanded flag changes as soon
 * as a snap starts, not when it ends. computeScroll steps the animation and onLayout re-applies
 * the resting offset.
 */
package com.ll.survey.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A row holding a content view (first child) and a menu (second child) laid out just past the
 * right edge. Swiping left or expand() scrolls the menu into view; swiping right or collapse()
 * scrolls it out again. The listener hears each change between the two states.
 */
public class SwipeMenuLayout extends FrameLayout {

    /**
     * Drives the snap animation only; its offsets are applied in computeScroll.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private boolean expanded;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Scroll offset at touch-down, so a drag moves relative to where the menu already was.
     */
    private int downScrollX;
    private SwipeMenuExpandStateChangeListener listener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuExpandStateChangeListener(SwipeMenuExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // The target is the measured menu width, so before the first measure this scrolls to 0 and
        // nothing opens.
        smoothScrollTo(getMenuWidth());
        // The flag and the listener update right away, while the scroll is still running.
        setExpanded(true);
    }

    public void collapse() {
        smoothScrollTo(0);
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        // A call with the current state is ignored, so the listener hears only real changes.
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        if (listener != null) {
            if (expanded) {
                listener.onSwipeMenuExpanded();
            } else {
                listener.onSwipeMenuCollapsed();
            }
        }
    }

    private int getMenuWidth() {
        // Only the second child counts as the menu; with a single child the width is 0 and the row
        // cannot open.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private void smoothScrollTo(int x) {
        // The running animation is stopped first so that the new scroll starts from the current
        // offset.
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // Requests a frame so that computeScroll starts stepping the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps requesting frames until computeScrollOffset reports that the animation is
            // done.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Children past the second are never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            // the content fills the row, the menu starts where the content ends
            int w = i == 0 ? right - left - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w;
        }
        // keeps an open menu fully in view after a re-layout
        if (scroller.isFinished()) {
            // Skipped while the scroller runs, so that a layout pass does not jump past a snap in
            // progress.
            scrollTo(expanded ? getMenuWidth() : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Recorded here because onTouchEvent may never see this DOWN when a child consumes
                // it.
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only when horizontal travel exceeds the slop and is larger than
                // vertical travel. With a slop of 8, dx 20 and dy 5 starts it, but dx 20 and dy 30
                // does not.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the ancestors from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true takes the following events away from the child so that they reach
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child did, so that later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset. From downScrollX 0, a move from x 300
                // to 220 gives 80, which is then clamped to 0..menu width.
                int x = downScrollX + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // past half of the menu width it snaps open, otherwise closed
                if (getScrollX() > getMenuWidth() / 2) {
                    expand();
                } else {
                    collapse();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
