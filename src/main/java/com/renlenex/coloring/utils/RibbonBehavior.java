/*
 * Coordinator layout behavior that slides a child view in and out depending on where an
 * AppBarLayout sibling sits. layoutDependsOn picks the app bar as the dependency and caches half
 * its height. Each time the app bar moves, onDependentViewChanged checks its bottom and y against
 * that threshold and starts a translationY animation on the child, with a listener that receives
 * this behavior. visibilityState and the child's visibility together decide which direction may
 * start.
 */
package com.renlenex.coloring.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.coloring.analytics.RibbonHideListener;
import app.coloring.analytics.RibbonVisibilityListener;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class RibbonBehavior extends androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior<View> {
    public int visibilityState;
    public int appBarHalfHeight;
    public final AnticipateOvershootInterpolator anticipateInterpolator = new AnticipateOvershootInterpolator();
    public final FastOutSlowInInterpolator hideInterpolator = new FastOutSlowInInterpolator();
    /**
     * Defaults to the shared no-op consumer; the three-argument constructor replaces it.
     */
    public Function1<? super Long, Unit> onOffsetListener = NoOpLongConsumer.INSTANCE;

    public RibbonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonBehavior(
            final Context context,
            final AttributeSet attrs,
            final Function1<? super Long, Unit> onOffsetListener) {
        this(context, attrs);
        this.onOffsetListener = onOffsetListener;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // This is half the height at the time of this call, by integer division, so a
            // 201-pixel bar gives 100.
            appBarHalfHeight = ((AppBarLayout) dependency).getHeight() / 2;
            return true;
        } else return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Slide the ribbon in once the app bar has collapsed past half its height,
        // slide it out again when the app bar is back at the top.
        if (dependency.getBottom() < appBarHalfHeight && !(child.getVisibility() != View.VISIBLE ? visibilityState == 2 : visibilityState != 1)) {
            Ref.LongRef holder = new Ref.LongRef();
            holder.element = 0L;
            // Stops any running slide so the new one starts from the current translation.
            child.animate().cancel();
            child.animate()
                    .translationY(0)
                    .setInterpolator(anticipateInterpolator)
                    .setDuration(500L)
                    .setListener(new RibbonHideListener(this, child, holder));
        } else if (dependency.getY() == 0 && (child.getVisibility() == View.VISIBLE ? visibilityState != 1 : visibilityState == 2)) {
            child.animate().cancel();
            child.animate()
                    .translationY(child.getHeight())
                    .setInterpolator(hideInterpolator)
                    .setDuration(300L)
                    .setListener(new RibbonVisibilityListener(this, child));
        }
        // False reports that this call itself did not change the child's size or position; the
        // movement comes from the animation.
        return false;
    }
}
