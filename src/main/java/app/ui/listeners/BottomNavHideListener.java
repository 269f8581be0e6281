/*
 * Hides the bottom navigation bar when an animation ends, finding the bar through the activity's
 * view cache. A tag of Boolean true on the bar stops the hide, so setting that tag keeps the bar
 * visible once the animation is over.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlenex.coloring.activity.MainActivity;

import app.ViewIds;

public final class BottomNavHideListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public BottomNavHideListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomNavigationView navigationView = (BottomNavigationView) this.activity.findCachedView(ViewIds.bottom_navigation);
        // Hide the bar unless it was tagged to stay visible while animating.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(navigationView != null ? navigationView.getTag() : null, (Object) Boolean.valueOf(true))) {
            // If the bar is missing, the tag check above passes with null, and this null check
            // then skips the hide.
            BottomNavigationView bottomNavigationView = (BottomNavigationView) this.activity.findCachedView(ViewIds.bottom_navigation);
            if (bottomNavigationView != null) {
                // With GONE the bar also stops taking layout space.
                bottomNavigationView.setVisibility(View.GONE);
            }
        }
    }
}
