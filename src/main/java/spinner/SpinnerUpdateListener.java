/*
 * Forwards each animator frame to the spinner: it updates the ring's color and trim progress from
 * the animated value 0..1, then invalidates the drawable so draw renders the new state. At value 1
 * applyProgress leaves the trims alone, because the repeat listener settles that frame.
 */
package spinner;

import android.animation.ValueAnimator;

public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public final SpinnerDrawable drawable;
        public final SpinnerDrawable.RingState ring;

        public SpinnerUpdateListener(SpinnerDrawable drawable, SpinnerDrawable.RingState ring) {
            this.drawable = drawable;
            this.ring = ring;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float interpolatedTime = (Float) animation.getAnimatedValue();
            SpinnerDrawable.updateColor(interpolatedTime, ring);
            drawable.applyProgress(interpolatedTime, ring, false);
            drawable.invalidateSelf();
        }
    }
