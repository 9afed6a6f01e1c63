/*
 * Supplies the constant 2, which FrameAnimationDrawableFactory reads as its render mode.
 */
package app.animation.fresco;

public final class TwoValueSupplier implements j8.h_2 {
    @Override
    public final Object get() {
        return 2;
    }
}
