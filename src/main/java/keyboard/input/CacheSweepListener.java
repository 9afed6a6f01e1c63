/*
 * On each animator frame, removes ripple points whose key time plus the effect's duration has
 * already passed and asks for a redraw. Once the effect has stopped running and no points remain,
 * it cancels its own animator. The keys are compared against System.currentTimeMillis, so they act
 * as millisecond timestamps.
 */
package keyboard.input;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSweepListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleEffect effect;
    public final ValueAnimator animator;

    public CacheSweepListener(RippleEffect rippleEffect, ValueAnimator valueAnimator) {
        this.effect = rippleEffect;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        RippleEffect rippleEffect = this.effect;
        ValueAnimator animator = this.animator;
        Intrinsics.checkNotNullParameter(rippleEffect, "this$0");
        Intrinsics.checkNotNullParameter(animator, "$this_apply");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        if (rippleEffect.points.size() != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // Walking from the last index downward keeps the lower indices valid after removeAt.
            // For example, a point keyed 1000 with duration 300 is removed once the clock passes
            // 1300.
            for (int size = rippleEffect.points.size() - 1; -1 < size; size--) {
                if (rippleEffect.points.size() > size && (rippleEffect.points.keyAt(size) + ((int) rippleEffect.duration)) < currentTimeMillis) {
                    rippleEffect.points.removeAt(size);
                }
            }
            rippleEffect.invalidateCallback.invoke();
        }
        if (!rippleEffect.running && rippleEffect.points.size() == 0) {
            animator.cancel();
        }
    }
}
