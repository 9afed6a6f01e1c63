/*
 * Shows a thank-you confirmation in place of an optional count view, then restores the count view.
 * The init block builds both animator sets once. startEntryAnimation slides the thank-you view
 * down from -50 to 0 while fading it in, and pushes the count view to 50 while fading it out. Its
 * end listener then schedules the reverse exit set to start after 2000 ms. isAnimating stays true
 * from the start of the entry until the exit ends.
 */
package com.wellaro.android.keyboard.revision

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator

import com.wellaro.android.keyboard.toppanel.alerts.DefaultAnimatorListener

public class FeedbackAnimation (countView : View?, thankYouView : View) {
    /**
     * May be null, in which case both sets animate only the thank-you view.
     */
    private val countView : View?

    private val SLIDE_ANIMATION_DURATION : Long= 300;
    private val FADE_START : Float = 0f;
    private val FADE_END : Float = 1f;
    private val FADE_DURATION : Long = 100;

    /**
     * Milliseconds between the end of the entry and the start of the exit, so the thank-you view
     * stays shown for two seconds.
     */
    private val EXIT_ANIMATION_DELAY : Long = 2000;

    /**
     * These offsets are translationY values in pixels, relative to each view's laid-out position.
     */
    private val THANK_YOU_START_POS : Float = -50f;
    private val DEFAULT_POS : Float = 0f;
    private val COUNT_END_POS : Float = 50f ;

    private var entryAnimationSet : AnimatorSet = AnimatorSet()
    private var exitAnimationSet : AnimatorSet = AnimatorSet();

    internal val thankYouView : View;

    internal val FADE_DEFAULT_VALUE : Float = 1f;

    private var mAnimating : Boolean = false;


    /**
     * The fields are assigned before the set-up calls because both set-up methods read countView.
     */
    init {
        this.countView = countView;
        this.thankYouView = thankYouView;
        setUpEntryAnimation();
        setUpExitAnimation();
    }

    private fun setUpEntryAnimation() {
        entryAnimationSet.setInterpolator(LinearInterpolator());
        if(countView != null){
            entryAnimationSet.playTogether(
                slideAnimation(thankYouView, THANK_YOU_START_POS , DEFAULT_POS),
                slideAnimation(countView, DEFAULT_POS, COUNT_END_POS),
                fade(thankYouView, FADE_START, FADE_END),
                fade(countView, FADE_END , FADE_START)
            );
        }else{
            entryAnimationSet.playTogether(
                slideAnimation(thankYouView, THANK_YOU_START_POS , DEFAULT_POS),
                fade(thankYouView, FADE_START, FADE_END)
            );
        }
    }

    private fun setUpExitAnimation() {
        exitAnimationSet.setInterpolator(LinearInterpolator());
        if (countView != null) {
            exitAnimationSet.playTogether(
                slideAnimation(countView, COUNT_END_POS, DEFAULT_POS),
                slideAnimation(thankYouView, DEFAULT_POS, THANK_YOU_START_POS),
                fade(countView, FADE_START, FADE_END),
                fade(thankYouView, FADE_END, FADE_START)
            )
        } else {
            exitAnimationSet.playTogether(
                slideAnimation(thankYouView, DEFAULT_POS, THANK_YOU_START_POS),
                fade(thankYouView, FADE_END, FADE_START)
            )
        }
    }

    /**
     * Alpha runs for 100 ms against the 300 ms slide, so each fade finishes in the first third of
     * the move.
     */
    private fun fade(view : View, fromAlpha: Float, toAlpha : Float) : ObjectAnimator {
        val fadeAnimation : ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        fadeAnimation.setDuration(FADE_DURATION);
        return fadeAnimation;
    }

    private fun slideAnimation(view: View, fromYDelta : Float, toYDelta : Float) : Animator {
        val slide = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromYDelta, toYDelta));
        slide.setDuration(SLIDE_ANIMATION_DURATION);
        return slide;
    }

    public fun startEntryAnimation() {
        mAnimating = true;
        // Clearing the listeners first stops repeated calls from stacking end callbacks that would
        // each schedule another exit.
        entryAnimationSet.removeAllListeners()
        entryAnimationSet.addListener(object : DefaultAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                thankYouView.setVisibility(View.VISIBLE);
                thankYouView.setAlpha(FADE_DEFAULT_VALUE);
            }

            override fun onAnimationEnd(animator: Animator) {
                // The count view has faded to alpha 0 by now, and hiding it keeps it unseen during
                // the two-second pause.
                if (countView != null) countView.setVisibility(View.INVISIBLE);
                startExitAnimation();
            }
        })
        entryAnimationSet.start()
    }

    private fun startExitAnimation() {
        // A Handler built with no argument posts to the Looper of the thread that delivers the
        // entry end callback.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                exitAnimationSet.removeAllListeners()
                exitAnimationSet.addListener(object : DefaultAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        if (countView != null) {
                            // The count view is shown again with full alpha before the exit set
                            // fades it in and slides it back from 50 to 0.
                            countView.setVisibility(View.VISIBLE)
                            countView.setAlpha(FADE_DEFAULT_VALUE)
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        thankYouView.setVisibility(View.INVISIBLE)
                        // This is the only place the flag is cleared, so isAnimating stays true
                        // through the whole entry, pause and exit sequence.
                        mAnimating = false
                    }
                })
                exitAnimationSet.start()
            }
        } , EXIT_ANIMATION_DELAY)
    }

    public val isAnimating : Boolean
        get() {
            return mAnimating;
        }

}
