/*
 * Touch filter for onboarding that accepts gestures only inside an allowed area, which is either
 * above maxAllowedY or within holeSize of allowedPoint. Accepted moves go to actionListener. A
 * down schedules a long-press flag that a later up, or a move beyond 20 units, cancels. An up
 * either ends a pull, records a failed long-press pull, or reports a quick tap. Downs outside the
 * area count as failures on the listener's fragment. actionListener must be an
 * OnboardingFragment.OnboardingTouchListener because every branch casts it, and with neither limit
 * set the view consumes nothing.
 */
package com.renlenex.coloring.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.template.model.OnboardingPoint;
import app.coloring.ui.OnboardingFragment;
import app.coloring.analytics.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingTouchHandlerView extends View {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    public Handler handler = new Handler();
    public ActionListener actionListener;
    public final PointF downPoint = new PointF();
    /**
     * Milliseconds a touch must be held inside the area before isLongPressed is set.
     */
    public long longPressDelay = 200;
    public float holeSize = 50;
    /**
     * 0 means no line limit; allowedPoint then decides, and if that is also null, filtering is
     * off.
     */
    public int maxAllowedY;
    public OnboardingPoint allowedPoint;
    public Runnable longPressRunnable;

    public OnboardingTouchHandlerView(final Context context) {
        this(context, null);
    }

    public OnboardingTouchHandlerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingTouchHandlerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (maxAllowedY == 0 && allowedPoint == null) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isInsideAllowedArea(event)) {
                    ((OnboardingFragment.OnboardingTouchListener) actionListener).onMove(event);
                }
                // Runs whether or not the move is inside the area, so any drift of more than 20
                // units from the down point cancels the pending long press.
                if (CommonUtils.Helpers.distance(downPoint.x, downPoint.y, event.getX(), event.getY()) > 20) if (handler != null) handler.removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                // Recorded for every down, so later distance checks measure from it even when the
                // touch began outside.
                downPoint.set(event.getX(), event.getY());
                if (isInsideAllowedArea(event)) {
                    final OnboardingFragment.OnboardingTouchListener listener = (OnboardingFragment.OnboardingTouchListener) actionListener;
                    listener.fragment.lastTouchPoint.set(event.getX(), event.getY());
                    listener.isDragging = false;

                    longPressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ((OnboardingFragment.OnboardingTouchListener) getActionListener()).isLongPressed = true;
                        }
                    };
                    if (handler != null) handler.postDelayed(longPressRunnable, longPressDelay);
                } else {
                    // A touch outside the allowed area counts as a failed attempt.
                    final OnboardingFragment fragment = ((OnboardingFragment.OnboardingTouchListener) actionListener).fragment;
                    // The first miss is only counted and vibration starts from the second:
                    // touchCount 0 stays quiet and becomes 1, and the next miss vibrates.
                    if (fragment.touchCount >= 1) {
                        fragment.triggerVibration();
                    }
                    fragment.touchCount++;
                    fragment.getViewModel().logEvent("failure");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared before the area test, so lifting anywhere ends a pending or active long
                // press.
                if (handler != null) handler.removeCallbacks(longPressRunnable);
                ((OnboardingFragment.OnboardingTouchListener) actionListener).isLongPressed = false;
                // The tap test below runs after either branch, so a quick drag that ended near its
                // start also reports a tap.
                if (isInsideAllowedArea(event)) {
                    final OnboardingFragment.OnboardingTouchListener listener = (OnboardingFragment.OnboardingTouchListener) actionListener;
                    if (listener.isDragging) {
                        listener.fragment.getViewModel().onPullEnd(event);
                    } else {
                        final OnboardingFragment fragment = listener.fragment;
                        if (fragment.longPressPulled) {
                            if (fragment.touchCount >= 1) {
                                fragment.triggerVibration();
                            }
                            fragment.touchCount++;
                            fragment.getViewModel().logEvent("failure");
                        }
                    }
                    // A short touch that stayed close to where it started is a tap.
                    if (event.getEventTime() - event.getDownTime() <= 200
                            && CommonUtils.Helpers.distance(downPoint.x, downPoint.y, event.getX(), event.getY()) < 50) {
                        ((OnboardingFragment.OnboardingTouchListener) actionListener).fragment.getViewModel().handleTouch(event);
                    }
                }
                break;
        }

        // Once a limit is set, every event is consumed, including those outside the area.
        return true;
    }

    // Touches count only above maxAllowedY, or within holeSize of allowedPoint when no maxAllowedY is set.
    public final boolean isInsideAllowedArea(final MotionEvent event) {
        // A nonzero maxAllowedY makes allowedPoint ignored, and the distance branch is reached
        // only with a non-null allowedPoint. For example, maxAllowedY 800 accepts y 799 and
        // rejects y 800.
        return (maxAllowedY == 0 && allowedPoint == null)
                || (maxAllowedY != 0
                ? event.getY() < maxAllowedY
                : CommonUtils.Helpers.distance(event.getX(), event.getY(), allowedPoint.x, allowedPoint.y) < holeSize);
    }

    public interface ActionListener {
        void onMove(MotionEvent event);
    }

    public final ActionListener getActionListener() {
        // Throws if no listener was set; onTouchEvent reads the field directly, and only the
        // long-press runnable goes through this getter.
        if (actionListener == null) Intrinsics.throwUninitializedPropertyAccessException("actionListener");
        return actionListener;
    }

    public final void setActionListener(final ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final float getHoleSize() {
        return holeSize;
    }

    public final void setHoleSize(final float holeSize) {
        this.holeSize = holeSize;
    }

    public final int getMaxAllowedY() {
        return maxAllowedY;
    }

    public final void setMaxAllowedY(final int maxAllowedY) {
        // Setting 0 hands the limit back to allowedPoint.
        this.maxAllowedY = maxAllowedY;
    }

    public final OnboardingPoint getAllowedPoint() {
        return allowedPoint;
    }

    public final void setAllowedPoint(final OnboardingPoint allowedArea) {
        this.allowedPoint = allowedArea;
    }
}
