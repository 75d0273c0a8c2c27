/*
 * Extends the app bar behavior to end a fling-driven nested scroll once the bar reaches the end it
 * is moving toward. Both nested scroll callbacks let the superclass move the bar first and then
 * check the new offset.
 */
package com.app.relax.rain.sound.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keep stops code shrinking from removing or renaming the class, which a layout may reference by
 * name.
 */
@Keep
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Default constructor for instantiating AppBarLayout.Behaviors.
     */
    public FixAppBarLayoutBehavior() {
        super();
    }

    /**
     * Default constructor for inflating AppBarLayout.Behaviors from layout resource files.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // fling of scrollView
            final int curOffset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded, and -getTotalScrollRange() means fully
            // collapsed. For example, with a range of 200, an offset of -200 and dy of 15, the
            // fling stops. Finger drags are never stopped here.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes the unconsumed part, the distance left over after the target scrolled itself.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }
}
