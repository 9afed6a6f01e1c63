/*
 * Builds a w9.a_2 for an animated image result and its bounds, together with the factory's d. It
 * reuses one x9.a_2 stored in the factory's g field, which is created on the first call.
 */
package app.animation.fresco;

import android.graphics.Rect;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

public final class AnimationBackendFactory implements w9.b_2 {
    public final AnimatedFactoryV2Impl factory;

    public AnimationBackendFactory(AnimatedFactoryV2Impl animatedFactoryV2Impl) {
        this.factory = animatedFactoryV2Impl;
    }

    @Override
    public final w9.a_2 a(u9.e_2 animatedImageResult, Rect rect) {
        AnimatedFactoryV2Impl animatedFactoryV2Impl = this.factory;
        // AnimationBackendProvider fills the same g field, so both classes share one instance.
        if (animatedFactoryV2Impl.g == null) {
            animatedFactoryV2Impl.g = new x9.a_2();
        }
        return new w9.a_2(animatedFactoryV2Impl.g, animatedImageResult, rect, animatedFactoryV2Impl.d);
    }
}
