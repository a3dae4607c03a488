/*
 * Lets implementers handle only onAnimationEnd by giving the other three AnimatorListener
 * callbacks empty defaults.
 */
package com.galmevio.shifu.callbacks;

import android.animation.Animator;

public interface AnimationEndListener extends Animator.AnimatorListener {

    @Override
    default void onAnimationStart(Animator animation) {

    }

    @Override
    default void onAnimationCancel(Animator animation) {

    }

    @Override
    default void onAnimationRepeat(Animator animation) {

    }
}
