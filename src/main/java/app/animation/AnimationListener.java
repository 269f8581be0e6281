/*
 * Adds no members; it is just Animator.AnimatorListener under an app-local name.
 */
package app.animation;

import android.animation.Animator;

public interface AnimationListener extends Animator.AnimatorListener {
}
