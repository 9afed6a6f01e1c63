/*
 * Decodes an image file on an IO thread, shows it in an ImageView on the main thread, then blurs
 * it. Each call disposes the previous subscription first, so only the latest request from this
 * loader delivers a result. A missing or empty file, or a failed decode, passes null to
 * BlurResultHandler, which clears the image. On Android 12 (S) and later the blur is a
 * RenderEffect on the view; earlier the bitmap itself is blurred and replaced.
 */
package app.revision2

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import app.blur.BitmapBlur
import app.blur.BlurParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * A class to load images in background and apply a blur effect on them.
 */
class ImageBlurLoader {

    /**
     * Starts as an already-disposed placeholder, so the first call's dispose does nothing.
     */
    var disposable: Disposable = EmptyDisposable.INSTANCE

    fun loadBlurredImage(view: ImageView, image: File) {
        // Dispose the previous load
        disposable.dispose()
        val res = view.resources

        val callback = BlurResultHandler(view, this)

        if (image.exists() && image.length() > 0) {
            val single = Single.fromCallable(DecodeSampledBitmapCallable(this, res, image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Success is cast to BitmapDrawable; any error clears the image.
            val observer = ConsumerSingleObserver<Any>({ callback(it as BitmapDrawable) }, { callback(null) })
            single.subscribe(observer)
            // Kept so the next call can cancel this load.
            disposable = observer
        } else {
            callback(null)
        }
    }

    /**
     * Sets the loaded drawable on the ImageView and blurs it.
     */
    private class BlurResultHandler(
        private val view: ImageView,
        private val loader: ImageBlurLoader
    ) : (BitmapDrawable?) -> Unit {
        override fun invoke(drawable: BitmapDrawable?) {
            // Shown unblurred first; null clears the view.
            view.setImageDrawable(drawable)

            if (drawable == null) {
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Blurs the view's whole rendering with radius 40 in both directions; the bitmap
                // stays unchanged.
                applyBlurEffect(view, loader)
            } else {
                val bitmap = drawable.bitmap
                val context = view.context
                View(context).tag = "i"
                val params = BlurParams()
                // Same radius 40 as the render-effect path, over the full-size bitmap.
                params.scale = 1
                params.radius = 40
                params.width = bitmap.width
                params.height = bitmap.height
                val blurredBitmap = BitmapBlur.fastBlur(view.context, bitmap, params)
                view.setImageDrawable(BitmapDrawable(context.resources, blurredBitmap))
            }
        }
    }

    companion object {

        @androidx.annotation.RequiresApi(Build.VERSION_CODES.S)
        private fun applyBlurEffect(view: ImageView, loader: ImageBlurLoader) {
            view.setRenderEffect(
                RenderEffect.createBlurEffect(
                    40f,
                    40f,
                    Shader.TileMode.DECAL
                )
            )
        }
    }
}
