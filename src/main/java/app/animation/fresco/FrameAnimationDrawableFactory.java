/*
 * Turns a decoded animated image into a drawable. It wires a frame backend, a frame cache, a
 * scheduler and an optional preload strategy into an l9.a_2 frame manager, then wraps that in
 * k9.c_2 and p9.a_2. The constructor's parameter types fix the choices: renderModeSupplier is a
 * TwoValueSupplier and frameCountSupplier is a ThreeValueSupplier, so each call picks the mode 2
 * cache and a frame count of 3. Callers check b() first, because a() casts its argument to fa.a_2.
 */
package app.animation.fresco;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class FrameAnimationDrawableFactory implements ea.a_2 {
    public final y9.b_2 animationCache;
    public final q8.a_2 bitmapFactory;
    public final z9.l_2<d8.c_2, fa.c_2> bitmapCache;
    public final ExecutorService executor;
    public final w9.b_2 frameFactory;
    public final j8.h_2<Integer> frameCountSupplier;
    public final j8.h_2<Integer> renderModeSupplier;
    public final ScheduledExecutorService scheduledExecutor;

    public FrameAnimationDrawableFactory(AnimationBackendFactory animationBackendFactory, h8.g_2 scheduledExecutorService, h8.f_2 executorService, RealtimeSinceBootClock clock, y9.b_2 bitmapFrameCache, z9.l_2 memoryCache, TwoValueSupplier twoValueSupplier, ThreeValueSupplier threeValueSupplier) {
        this.frameFactory = animationBackendFactory;
        this.scheduledExecutor = scheduledExecutorService;
        this.executor = executorService;
        // The field named bitmapFactory receives the clock and is passed to k9.c_2 in third
        // position.
        this.bitmapFactory = clock;
        this.animationCache = bitmapFrameCache;
        this.bitmapCache = memoryCache;
        this.renderModeSupplier = twoValueSupplier;
        this.frameCountSupplier = threeValueSupplier;
    }

    @Override
    public final Drawable a(fa.c_2 closeableImage) {
        fa.a_2 animatedImage = (fa.a_2) closeableImage;
        Bitmap.Config config = null;
        u9.c_2 image = null;
        u9.e_2 animatedImageResult = null;
        // Both reads of D hold the image's monitor; the first derives the u9.c_2 image from it,
        // the second takes the result itself.
        synchronized (animatedImage) {
            u9.e_2 animatedImageResult2 = animatedImage.D;
            if (animatedImageResult2 == null) {
                image = null;
            } else {
                image = animatedImageResult2.a;
            }
        }
        synchronized (animatedImage) {
            animatedImageResult = animatedImage.D;
        }
        // getClass() throws NullPointerException when D was null, so a() needs an image whose D is
        // set.
        animatedImageResult.getClass();
        if (image != null) {
            config = image.g();
        }
        u9.c_2 animatedImageFrame = animatedImageResult.a;
        // Bounds run from the origin to b() by a() of the result's image, e.g. 0,0 to 200,100 when
        // those return 200 and 100.
        Rect rect = new Rect(0, 0, animatedImageFrame.b(), animatedImageFrame.a());
        w9.a_2 create = this.frameFactory.a(animatedImageResult, rect);
        int intValue = this.renderModeSupplier.get().intValue();
        // Picks the frame cache for the configured caching mode
        l9.b_2 frameCache;
        // With the supplied mode 2 this chain lands on the m9.b_2 branch with false; mode 1
        // differs only by passing true, and both key entries by the result's hashCode through the
        // shared bitmapCache.
        if (intValue != 1) {
            if (intValue != 2) {
                if (intValue != 3) {
                    frameCache = new mg.a1_2();
                } else {
                    frameCache = new m9.c_2();
                }
            } else {
                frameCache = new m9.b_2(new w9.d_2(new m9.a_2(animatedImageResult.hashCode(), false), this.bitmapCache), false);
            }
        } else {
            frameCache = new m9.b_2(new w9.d_2(new m9.a_2(animatedImageResult.hashCode(), false), this.bitmapCache), true);
        }
        o9.a_2 frameScheduler = new o9.a_2(frameCache, create);
        int intValue2 = this.frameCountSupplier.get().intValue();
        n9.d_2 frameCacheLimiter = null;
        n9.c_2 preloadStrategy = null;
        // A count of zero or less leaves both the limiter and the preload strategy null; the
        // supplied 3 builds an n9.d_2 of 3 and an n9.c_2.
        if (intValue2 > 0) {
            n9.d_2 frameCacheLimiter2 = new n9.d_2(intValue2);
            y9.b_2 bitmapFrameCache = this.animationCache;
            // ARGB_8888 is used when the image was missing or its g() gave null.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            preloadStrategy = new n9.c_2(bitmapFrameCache, frameScheduler, config, this.executor);
            frameCacheLimiter = frameCacheLimiter2;
        }
        y9.b_2 bitmapFrameCache2 = this.animationCache;
        u0.j frameHolder = new u0.j(create);
        l9.a_2 frameManager = new l9.a_2(bitmapFrameCache2, frameCache, frameHolder, frameScheduler, frameCacheLimiter, preloadStrategy);
        return new p9.a_2(new k9.c_2<>(frameManager, frameManager, this.bitmapFactory, this.scheduledExecutor));
    }

    /**
     * Tells whether a() can take the image, which holds only for fa.a_2 instances.
     */
    @Override
    public final boolean b(fa.c_2 closeableImage) {
        return closeableImage instanceof fa.a_2;
    }
}
