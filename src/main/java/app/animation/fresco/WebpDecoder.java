/*
 * Decodes an image request into an animated image with the v9.c_2 decoder kept in the factory's e
 * field, building that decoder on first use. It releases the byte buffer reference taken from the
 * request in a finally block on both success and failure.
 */
package app.animation.fresco;

import android.graphics.Bitmap;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

public final class WebpDecoder implements da.c_2 {
    public final AnimatedFactoryV2Impl factory;

    public WebpDecoder(AnimatedFactoryV2Impl animatedFactoryV2Impl) {
        this.factory = animatedFactoryV2Impl;
    }

    @Override
    public final fa.c_2 a(fa.e_2 imageRequest, int i, fa.j imageDecodeOptions, aa.b_2 decodeOptions) {
        AnimatedFactoryV2Impl animatedFactoryV2Impl = this.factory;
        // AnimatedDecoder checks and sets this same e field, so the first of the two decoders to
        // run creates the shared instance.
        if (animatedFactoryV2Impl.e == null) {
            AnimationBackendProvider animationBackendProvider = new AnimationBackendProvider(animatedFactoryV2Impl);
            animatedFactoryV2Impl.e = new v9.c_2(animationBackendProvider, animatedFactoryV2Impl.a);
        }
        v9.c_2 animatedImageDecoder = animatedFactoryV2Impl.e;
        Bitmap.Config config = decodeOptions.b;
        animatedImageDecoder.getClass();
        // Relies on the static v9.c_2.b; when it is null the call throws
        // UnsupportedOperationException before any bytes are read.
        if (v9.c_2.b != null) {
            n8.a_2<m8.f_2> byteBufferRef = imageRequest.j();
            byteBufferRef.getClass();
            try {
                m8.f_2 pooledByteBuffer = byteBufferRef.n();
                // A non-null h() is handed whole to f; otherwise e gets l() together with size().
                return v9.c_2.a(decodeOptions, pooledByteBuffer.h() != null ? v9.c_2.b.f(pooledByteBuffer.h(), decodeOptions) : v9.c_2.b.e(pooledByteBuffer.l(), pooledByteBuffer.size(), decodeOptions));
            } finally {
                n8.a_2.m(byteBufferRef);
            }
        }
        throw new UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module");
    }
}
