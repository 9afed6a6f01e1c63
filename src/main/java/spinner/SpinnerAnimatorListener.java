/*
 * Drives the spinner's cycle boundaries: on each repeat it fixes the finished frame, stores it as
 * the next cycle's starting values and advances the color. It ends a restart phase by restarting
 * the animator at full duration, or else counts the finished cycle in rotationOffset.
 */
package spinner;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {

        public final SpinnerDrawable drawable;
        public final SpinnerDrawable.RingState ring;

        public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerDrawable.RingState ring) {
            this.drawable = drawable;
            this.ring = ring;
        }

        @Override public void onAnimationStart(Animator animation) {
            // A fresh run starts the cycle count at zero so the whole-drawable rotation begins
            // from 0 degrees.
            drawable.rotationOffset = 0;
        }

        @Override public void onAnimationEnd(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
            // Applying progress 1 with force settles the ring at the exact end-of-cycle state,
            // which the update listener skips at value 1.
            drawable.applyProgress(1f, ring, true);
            ring.startTrimStart = ring.startTrim;
            ring.startTrimEnd = ring.endTrim;
            ring.startRotation = ring.rotationAngle;
            // Wraps around the palette; with the single default color, (0 + 1) % 1 keeps index 0.
            ring.setColorIndex((ring.colorIndex + 1) % (ring.colors.length));
            if (drawable.restarting) {
                drawable.restarting = false;
                // Restarting with duration 1332 ends the shorter collapse phase that start() began
                // and resumes normal cycles.
                animation.cancel();
                animation.setDuration(1332L);
                animation.start();
                if (ring.showArrow) {
                    ring.showArrow = false;
                }
            } else {
                // Counting finished cycles keeps rotation continuous: after n cycles, t=1 gives
                // (1+n)*216 degrees and the next t=0 gives (0+(n+1))*216, the same angle.
                drawable.rotationOffset += 1;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }
