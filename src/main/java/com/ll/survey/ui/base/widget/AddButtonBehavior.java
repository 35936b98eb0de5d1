/*
 * CoordinatorLayout behavior that slides its child view off the bottom while a nested vertical
 * scroll pushes downward and slides it back when the scroll goes upward. Only vertical nested
 * scrolls are accepted. onNestedScroll picks hide or show from the unconsumed distance, and the
 * animating flag, shared with the hide animation's listener, stops a second hide from starting
 * while one runs.
 */
package com.ll.survey.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AddButtonBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * True only between the start and the end or cancel of the hide animation; show does not set
     * it.
     */
    private boolean animating = false;

    public AddButtonBehavior(Context context,
            AttributeSet attrs) {  // Behaviors must have this Constructor in order to be instanced
    }

    private void hide(final View view) {
        ViewCompat.animate(view)
                .translationY(view.getHeight() + getBottomMargin(view))
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        // INVISIBLE keeps the view's layout space, and the non-VISIBLE state is
                        // what lets the upward branch in onNestedScroll call show.
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View v) {
                        animating = false;
                    }
                })
                .start();
    }

    private int getBottomMargin(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return 0;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
        timber.log.Timber.d(
                        "dxConsumed %d, dyConsumed %d, dxUnconsumed %d, " + "dyUnconsumed %d",
                        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only the distance the scrolling target did not consume itself is used; zero triggers
        // neither branch.
        if (dyUnconsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dyUnconsumed < 0 && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes,
            int type) {

        // Only the exact vertical flag is accepted here; any other axes value is left to the base
        // behavior.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes,
                        type);
    }

    private void show(View view) {
        // Made visible before animating so the slide back in can be seen; setListener(null) below
        // drops the hide listener, so the end of this animation does not hide the view again.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(null)
                .start();
    }
}
