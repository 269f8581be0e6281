package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.coloring.ui.OnboardingFragment;
import app.template.model.OnboardingPoint;
import app.template.model.OnboardingStep;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.view.OnboardingArrowView;
import testing.Await;

/**
 * First start: once the splash video has played, the tutorial runs over the coloring screen one step at a time
 * (zoom, the colour, a tap on the grid, a drag), then the picture is coloured and the share screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OnboardingTest {
    @Test
    public void tutorialStepsLeadIntoColoringAndOnToShare() throws Exception {
        AppStarts.playableMedia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> AppStarts.splashLoaded(activity));
        AppStarts.playSplashVideo(activity);
        ColoringScreen screen = ColoringScreen.shown(activity);
        assertTrue(screen.fragment.requireArguments().getBoolean("isOnboarding"));
        OnboardingFragment onboarding = (OnboardingFragment) screen.fragment.getChildFragmentManager().findFragmentById(R.id.onboarding_fragment_container);
        ColoringScreen.until(() -> onboarding.getView() != null && "Zoom".equals(text(onboarding, R.id.step_name_view)));
        View touches = onboarding.requireView().findViewById(R.id.touch_handler_view);
        float scale = screen.view.getCamera().scale;
        // A new finger sequence stops the one that is playing.
        OnboardingArrowView arrow = onboarding.requireView().findViewById(R.id.onboarding_arrow_view);
        OnboardingStep step = onboarding.getViewModel().state.onboardingSteps.get(onboarding.getViewModel().getStep());
        arrow.show();
        AnimatorSet playing = arrow.finalAnimatorSet;
        arrow.playFingerSequence(step.animationPoints, step.cyclePointIndex, step.fingerType);
        assertFalse(playing.isStarted());

        tapAllowed(onboarding, touches);
        assertEquals("Choose Color", text(onboarding, R.id.step_name_view));
        assertTrue(screen.view.getCamera().scale > scale);

        tapAllowed(onboarding, touches);
        assertEquals(3, screen.fragment.colorsPreviewFragment.getActiveNumber());
        assertEquals("Color Number", text(onboarding, R.id.step_name_view));

        // Column 8, row 4 (1-based) is a 3. Robolectric can't run the looper while the drag step's finger repeats
        // for ever, so that step is done before its finger shows, half a second in.
        tap(touches, allowed(onboarding));
        assertTrue(screen.cell(3, 7).isSelected);
        assertEquals("Fill Numbers", text(onboarding, R.id.step_name_view));

        // A long press, then a drag along row 5, fills its 3s.
        long now = SystemClock.uptimeMillis();
        touches.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.x(6), screen.y(4), 0));
        ColoringScreen.idle(250);
        for (int column = 7; column <= 8; column++) {
            touches.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 + 50L * column, MotionEvent.ACTION_MOVE, screen.x(column), screen.y(4), 0));
        }
        touches.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, screen.x(8), screen.y(4), 0));
        assertTrue(screen.cell(4, 7).isSelected);
        assertTrue(screen.cell(4, 8).isSelected);
        assertEquals("Great Job", text(onboarding, R.id.step_name_view));

        // The last step lets the touches through to the picture: colouring it all ends the tutorial on share.
        for (int number = 1; number <= 3; number++) screen.fill(number);
        ColoringScreen.until(() -> "share".equals(AppStarts.currentLabel(activity)));
    }

    /** A tap where the current step allows it, then the time a person takes. */
    private static void tapAllowed(OnboardingFragment onboarding, View touches) {
        tap(touches, allowed(onboarding));
        // The finger shows half a second after its step starts.
        ColoringScreen.idle(600);
    }

    private static OnboardingPoint allowed(OnboardingFragment onboarding) {
        return onboarding.getViewModel().state.onboardingSteps.get(onboarding.getViewModel().getStep()).allowedPoint;
    }

    private static void tap(View touches, OnboardingPoint point) {
        long now = SystemClock.uptimeMillis();
        touches.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        touches.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }

    private static String text(OnboardingFragment onboarding, int id) {
        return ((TextView) onboarding.requireView().findViewById(id)).getText().toString();
    }
}
