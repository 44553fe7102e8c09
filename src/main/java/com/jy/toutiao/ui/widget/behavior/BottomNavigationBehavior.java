/*
 * Slides the attached view down out of sight while a vertical nested scroll moves content with
 * positive dy, and slides it back up when dy turns negative. CoordinatorLayout first asks
 * onStartNestedScroll, and onNestedPreScroll only receives calls for scrolls it accepted. The two
 * animators are built on first use and then reused, so each keeps the child height read at that
 * moment.
 */
package com.jy.toutiao.ui.widget.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bottom Navigation 滚动隐藏
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Created lazily because the child has no measured height when the behavior is constructed;
     * both fields stay null until the first scroll in that direction.
     */
    private ObjectAnimator inAnimator;
    private ObjectAnimator outAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Only a purely vertical scroll is accepted, so horizontal scrolls never reach
        // onNestedPreScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // consumed is left untouched, so the scrolling view still receives the whole dy. The
        // translation checks stop an animation from restarting on every scroll step. For example,
        // with height 56, once the out animation ends translationY is 56, so further positive dy
        // does nothing until negative dy starts the in animation.
        if (dy > 0) {
            if (outAnimator == null) {
                outAnimator = ObjectAnimator
                        .ofFloat(child, "translationY", 0, child.getHeight())
                        .setDuration(200);
            }
            if (!outAnimator.isRunning() && child.getTranslationY() <= 0)
                outAnimator.start();
        } else if (dy < 0) {
            if (inAnimator == null) {
                inAnimator = ObjectAnimator
                        .ofFloat(child, "translationY", child.getHeight(), 0)
                        .setDuration(200);
            }
            if (!inAnimator.isRunning() && child.getTranslationY() >= child.getHeight())
                inAnimator.start();
        }
    }

}
