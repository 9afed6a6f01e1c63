/*
 * Supplies the constant 3, which FrameAnimationDrawableFactory reads as its frame count.
 */
package app.animation.fresco;

public final class ThreeValueSupplier implements j8.h_2 {
    @Override
    public final Object get() {
        return 3;
    }
}
