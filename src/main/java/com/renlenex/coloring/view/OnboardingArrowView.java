/*
 * Image view that moves a finger image along a list of onboarding points to demonstrate a gesture.
 * playFingerSequence must come first: it records the gesture type, places the view on the first
 * point and builds three animator sets. Early segments go into the primary set and later ones into
 * the secondary set, and the final set plays primary then secondary. show loads the matching image
 * and starts the final set, and the secondary set restarts after each run until resetAnimations
 * sets isStopped. The overridden setX and setY make coordinates name the view's center.
 */
package com.renlenex.coloring.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.renlenex.coloring.R;

import app.template.model.GestureType;
import app.template.model.OnboardingPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public final class OnboardingArrowView extends ImageView {

    /**
     * Checked by the secondary set's end callback; show clears it and resetAnimations sets it.
     */
    public boolean isStopped;

    public AnimatorSet primaryAnimatorSet;
    public AnimatorSet secondaryAnimatorSet;
    public AnimatorSet finalAnimatorSet;
    public GestureType fingerType;

    public OnboardingArrowView(final Context context) {
        this(context, null);
    }

    public OnboardingArrowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingArrowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A pullPoint of -1 keeps every segment in the primary set and adds no repeat. Otherwise
     * segment i, which runs from point i-1 to point i, joins the secondary set once i exceeds
     * pullPoint.
     */
    public final void playFingerSequence(final List<OnboardingPoint> tutorialSequence, final int pullPoint, final GestureType fingerType) {
        if (tutorialSequence.isEmpty()) return;
        this.fingerType = fingerType;

        // Sets isStopped, hides the view and cancels the previous sets, so nothing plays until
        // show().
        resetAnimations();
        primaryAnimatorSet = new AnimatorSet();
        secondaryAnimatorSet = new AnimatorSet();
        finalAnimatorSet = new AnimatorSet();
        // Before measurement the measured size is 0, so the overridden setters place the top-left
        // corner here instead of the center.
        setX(tutorialSequence.get(0).x);
        setY(tutorialSequence.get(0).y);
        setScaleX(tutorialSequence.get(0).scale);
        setScaleY(tutorialSequence.get(0).scale);

        for (int i = 1; i < tutorialSequence.size(); i++) {
            AnimatorSet targetSet;
            if (pullPoint != -1 && i > pullPoint) {
                targetSet = secondaryAnimatorSet;
            } else {
                targetSet = primaryAnimatorSet;
            }

            final AnimatorSet animationSet = new AnimatorSet();

            animationSet.play(ObjectAnimator.ofFloat(this, "x",
                    tutorialSequence.get(i - 1).x, tutorialSequence.get(i).x).setDuration(500L));
            animationSet.play(ObjectAnimator.ofFloat(this, "y",
                    tutorialSequence.get(i - 1).y, tutorialSequence.get(i).y).setDuration(500L));

            // Scale animators are added only when the scale differs between the two points.
            if (tutorialSequence.get(i).scale != tutorialSequence.get(i - 1).scale) {
                animationSet.play(ObjectAnimator.ofFloat(this, "scaleX",
                        tutorialSequence.get(i - 1).scale, tutorialSequence.get(i).scale).setDuration(500L));
                animationSet.play(ObjectAnimator.ofFloat(this, "scaleY",
                        tutorialSequence.get(i - 1).scale, tutorialSequence.get(i).scale).setDuration(500L));
            }

            // Delays count from the start of the segment's own set. With five points and pullPoint
            // 2, segments 1 and 2 start at 0 and 500 ms in the primary set, and segments 3 and 4
            // start at 0 and 500 ms in the secondary set.
            animationSet.setStartDelay((i > pullPoint && pullPoint != -1 ? i - pullPoint - 1 : i - 1) * 500L);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            if (targetSet != null) targetSet.play(animationSet);
        }

        // With pullPoint 0 every segment went to the secondary set, so the empty primary set is
        // left out.
        if (pullPoint != 0 && finalAnimatorSet != null) finalAnimatorSet.play(primaryAnimatorSet);
        if (pullPoint != -1) {
            if (pullPoint == 0) {
                if (finalAnimatorSet != null) {
                    finalAnimatorSet.play(secondaryAnimatorSet);
                }
            } else {
                if (finalAnimatorSet != null) {
                    // after makes the secondary set wait for the primary set to end.
                    final AnimatorSet.Builder after = finalAnimatorSet.play(secondaryAnimatorSet);
                    if (after != null) after.after(primaryAnimatorSet);
                }
            }

            if (secondaryAnimatorSet != null) {
                // The pull part keeps repeating until the animations are reset.
                secondaryAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        if (!isStopped) {
                            final Runnable startSecondary = new Runnable() {
                                @Override
                                public void run() {
                                    if (secondaryAnimatorSet != null) secondaryAnimatorSet.start();
                                }
                            };
                            // Posting defers the restart to a later turn of the view's message
                            // queue instead of restarting from inside the end callback.
                            post(startSecondary);
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {

                    }
                });
            }
        }
    }

    public final void resetAnimations() {
        // isStopped is set before cancelling because cancelling a running AnimatorSet also calls
        // onAnimationEnd, and the repeat listener must then see the stop and not restart.
        isStopped = true;
        setVisibility(View.INVISIBLE);
        if (finalAnimatorSet != null) {
            finalAnimatorSet.cancel();
        }
        if (secondaryAnimatorSet != null) {
            secondaryAnimatorSet.cancel();
        }
    }

    public final void show() {
        isStopped = false;
        // fingerType comes from playFingerSequence; a null value makes this switch throw.
        switch (this.fingerType) {
            case CLICK:
                // Both loads bypass Glide's disk and memory caches.
                Glide.with(this).asGif()
                        .load(Integer.valueOf(R.raw.ic_onboarding_finger_click_gif))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(this);
                break;
            case PULL:
                Glide.with(this).asDrawable()
                        .load(Integer.valueOf(R.drawable.ic_onboarding_finger_png))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(this);
                break;
        }
        setVisibility(View.VISIBLE);
        if (finalAnimatorSet != null) finalAnimatorSet.start();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false leaves every touch to the views underneath.
        return false;
    }

    @Override
    public void setX(final float x) {
        // Shifts left by half the measured width, so x names the center: a width of 40 and x of
        // 100 give a left edge of 80.
        super.setX(x - getMeasuredWidth() / 2);
    }

    @Override
    public void setY(final float y) {
        super.setY(y - getMeasuredHeight() / 2);
    }

}
