/*
 * Gives a view press feedback: on touch-down it shrinks by 4% over 300 ms, and on release it
 * scales back to full size and then runs a callback. attachTouchFeedback wraps onRelease in a
 * ResetAction and installs a TouchListener that drives the gesture. The shrink's end callback, the
 * touch handler and ResetAnimationListener coordinate through the static flags below, so every
 * view using this shares one state and a new press is refused while isAnimating is set. When the
 * shrink finishes with the finger still down, resultProvider is asked once; a true answer makes
 * the release restore the view without calling onRelease.
 */
package app.coloring.analytics;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.animation.AnimationListener;

public final class TouchFeedback {

    /**
     * Single shared Helper; the marker argument is ignored.
     */
    public static final TouchFeedback.Helper helper = new TouchFeedback.Helper(null);
    /**
     * Reused rectangle holding the pressed view's local visible area, refreshed on each
     * ACTION_DOWN and tested on ACTION_MOVE.
     */
    public static Rect bounds = new Rect();
    /**
     * True from the start of a shrink until resetView or ResetAnimationListener's end clears it;
     * while true, ACTION_DOWN returns false and starts no shrink.
     */
    public static boolean isAnimating = false;
    /**
     * True once the latest shrink, or a restore run with ResetAnimationListener, has finished;
     * ACTION_UP and ACTION_MOVE only touch the view when it is set.
     */
    public static boolean animationDone = false;
    /**
     * Records whether the finger has lifted, so the shrink's end callback knows whether to restore
     * the view at once or wait for ACTION_UP.
     */
    public static boolean isReleased = false;
    /**
     * Holds resultProvider's answer; true makes resetView skip onRelease. Each resetView and each
     * ACTION_CANCEL clears it.
     */
    public static boolean pendingResult = false;

    public static final class Helper {

        public Helper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Replaces any touch listener already on view. onRelease runs after a completed tap unless
         * resultProvider answered true, and resultProvider is only asked when the shrink finishes
         * before the finger lifts.
         */
        public final void attachTouchFeedback(final View view, final kotlin.jvm.functions.Function0<kotlin.Unit> onRelease, final kotlin.jvm.functions.Function0<Boolean> resultProvider) {
            TouchFeedback.Helper.ResetAction resetAction = new TouchFeedback.Helper.ResetAction(onRelease);
            view.setOnTouchListener(new TouchFeedback.Helper.TouchListener(view, resetAction, resultProvider));
        }

        /**
         * Restores a view to full size and closes the gesture; also callable as a Kotlin Function1
         * that takes the view.
         */
        public static final class ResetAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            /**
             * Callback run at the end of a tap, unless pendingResult suppresses it.
             */
            public final kotlin.jvm.functions.Function0 onRelease;

            public ResetAction(kotlin.jvm.functions.Function0 onRelease) {
                super(1);
                this.onRelease = onRelease;
            }

            @Override
            public Object invoke(Object view) {
                // The argument is cast to View, so any other type throws ClassCastException.
                resetView((View) view);
                return kotlin.Unit.INSTANCE;
            }

            public final void resetView(View view1) {
                // The listener is removed before cancel so the cancelled shrink does not report to
                // its old listener, whose onAnimationEnd would otherwise run and call resetView
                // again.
                if (view1 != null) {
                    final ViewPropertyAnimator animator = view1.animate();
                    if (animator != null) {
                        final ViewPropertyAnimator cleared = animator.setListener(null);
                        if (cleared != null) {
                            cleared.cancel();
                        }
                    }
                }

                if (view1 != null) {
                    ViewPropertyAnimator animator = view1.animate();
                    if (animator != null) {
                        // Targets absolute 1.0, so from the 0.96 left by a full shrink it grows
                        // back by 0.04 over 300 ms; no listener is attached, because the one
                        // cleared above stays off the view's animator.
                        animator = animator.scaleX(1.0F);
                        if (animator != null) {
                            animator = animator.scaleY(1.0F);
                            if (animator != null) {
                                animator = animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                if (animator != null) {
                                    animator = animator.setDuration(300L);
                                    if (animator != null) {
                                        animator.start();
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: the shrink ended with the finger down and resultProvider returned true,
                // so pendingResult is true and onRelease is skipped; if the finger lifted before
                // the shrink ended, resultProvider was never asked, pendingResult is false and
                // onRelease runs.
                if (!TouchFeedback.pendingResult) {
                    onRelease.invoke();
                }

                // isAnimating is cleared here rather than when the restore ends, so a new press
                // can begin while the view is still growing back.
                TouchFeedback.pendingResult = false;
                TouchFeedback.isAnimating = false;
            }
        }

        /**
         * Maps each touch action onto the press animation; returns true for the down, move, up and
         * cancel it handles, and false for other actions or a refused down.
         */
        public static final class TouchListener implements View.OnTouchListener {
            public final View view;
            public final TouchFeedback.Helper.ResetAction resetAction;
            public final kotlin.jvm.functions.Function0 resultProvider;

            public TouchListener(View view, TouchFeedback.Helper.ResetAction resetAction, kotlin.jvm.functions.Function0 resultProvider) {
                this.view = view;
                this.resetAction = resetAction;
                this.resultProvider = resultProvider;
            }

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // performClick runs once per gesture, on ACTION_UP, before the action is
                // inspected.
                if (v != null && event != null && event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }

                // Codes compared below: 0 is ACTION_DOWN, 2 ACTION_MOVE, 1 ACTION_UP, 3
                // ACTION_CANCEL. getAction keeps pointer-index bits, so secondary-pointer actions
                // match none of them, and a null event also ends in return false.
                final Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
                if (action == null || action != 0) {
                    if (action == null || action != 2) {
                        if (action == null || action != 1) {
                            if (action == null || action != 3) {
                                return false;
                            } else {
                                // ACTION_CANCEL restores the scale without calling onRelease, and
                                // pendingResult is cleared. ResetAnimationListener clears
                                // isAnimating when the restore ends.
                                TouchFeedback.pendingResult = false;
                                if (v != null) {
                                    final ViewPropertyAnimator animator = v.animate();
                                    if (animator != null) {
                                        final ViewPropertyAnimator cleared = animator.setListener(null);
                                        if (cleared != null) {
                                            cleared.cancel();
                                        }
                                    }
                                }

                                if (v != null) {
                                    ViewPropertyAnimator animator = v.animate();
                                    if (animator != null) {
                                        animator = animator.scaleX(1.0F);
                                        if (animator != null) {
                                            animator = animator.scaleY(1.0F);
                                            if (animator != null) {
                                                animator = animator.setDuration(300L);
                                                if (animator != null) {
                                                    animator = animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                                    if (animator != null) {
                                                        animator = animator.setListener(new ResetAnimationListener());
                                                        if (animator != null) {
                                                            animator.start();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                return true;
                            }
                        } else {
                            // If the shrink is still running, animationDone is false and nothing
                            // happens here; the shrink's end callback then sees isReleased and
                            // calls resetView itself.
                            TouchFeedback.isReleased = true;
                            if (TouchFeedback.animationDone) {
                                resetAction.resetView(v);
                            }

                            return true;
                        }
                    } else {
                        // event is non-null here because action was read from it. Its coordinates
                        // are view-local, like the rectangle from getLocalVisibleRect: a 200x100
                        // view fully on screen gives bounds 0,0 to 200,100, so a finger at x=250
                        // is outside.
                        if (!TouchFeedback.bounds.contains((int) event.getX(), (int) event.getY())) {
                            // While the shrink still runs, leaving the bounds does nothing; moves
                            // after it ends trigger the restore. Once a restore starts,
                            // ResetAnimationListener clears animationDone, so further moves wait
                            // until it ends.
                            if (TouchFeedback.animationDone) {
                                if (v != null) {
                                    final ViewPropertyAnimator animator = v.animate();
                                    if (animator != null) {
                                        final ViewPropertyAnimator cleared = animator.setListener(null);
                                        if (cleared != null) {
                                            cleared.cancel();
                                        }
                                    }
                                }

                                if (v != null) {
                                    ViewPropertyAnimator animator = v.animate();
                                    if (animator != null) {
                                        animator = animator.scaleX(1.0F);
                                        if (animator != null) {
                                            animator = animator.scaleY(1.0F);
                                            if (animator != null) {
                                                animator = animator.setDuration(300L);
                                                if (animator != null) {
                                                    animator = animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                                    if (animator != null) {
                                                        // This restore does not call onRelease itself; a
                                                        // later ACTION_UP finds animationDone set and still
                                                        // goes through resetView. isAnimating stays set
                                                        // until this listener's end clears it.
                                                        animator = animator.setListener(new ResetAnimationListener());
                                                        if (animator != null) {
                                                            animator.start();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Moves are always consumed, whether inside or outside the bounds.
                        return true;
                    }
                } else {
                    // Bounds come from the view given to attachTouchFeedback and are refreshed
                    // even when the press is then refused.
                    this.view.getLocalVisibleRect(TouchFeedback.bounds);
                    if (TouchFeedback.isAnimating) {
                        // A previous press is still animating, so no shrink starts and the down is
                        // not consumed here.
                        return false;
                    } else {
                        // Cleared before the shrink so that a lift during it can be detected when
                        // ACTION_UP sets it again.
                        TouchFeedback.isReleased = false;
                        if (v != null) {
                            ViewPropertyAnimator animator = v.animate();
                            if (animator != null) {
                                // The step is relative: from full size the view reaches 0.96 on
                                // each axis.
                                animator = animator.scaleXBy(-0.04F);
                                if (animator != null) {
                                    animator = animator.scaleYBy(-0.04F);
                                    if (animator != null) {
                                        animator = animator.setDuration(300L);
                                        if (animator != null) {
                                            animator = animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                            if (animator != null) {
                                                // No start call is needed, since
                                                // ViewPropertyAnimator starts queued changes on its
                                                // own; this listener stays on the view's animator
                                                // until a reset or restore replaces or clears it.
                                                animator.setListener(new AnimationListener() {
                                                    @Override
                                                    public void onAnimationEnd(final Animator animation) {
                                                        // Reached when the shrink completes; every cancel in
                                                        // this class clears the listener first.
                                                        TouchFeedback.animationDone = true;
                                                        if (TouchFeedback.isReleased) {
                                                            resetAction.resetView(v);
                                                        } else {
                                                            // Finger still down: resultProvider is asked now,
                                                            // and its answer decides at release whether
                                                            // onRelease runs.
                                                            TouchFeedback.pendingResult = (Boolean) resultProvider.invoke();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAnimationStart(final Animator animation) {
                                                        TouchFeedback.animationDone = false;
                                                        // isAnimating is raised only when the shrink
                                                        // actually starts, not on ACTION_DOWN itself.
                                                        TouchFeedback.isAnimating = true;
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
                                }
                            }
                        }

                        // Consuming the down makes this view the target for the rest of the
                        // gesture.
                        return true;
                    }
                }
            }
        }
    }
}
