/*
 * Loads the theme's background image on an io thread, then on the main thread shows it plainly in
 * backgroundImage and blurred in backgroundBlurredImage. The pending disposable ties the steps
 * together: each onAttached cancels the previous load before starting another, and onDetached
 * cancels it. Once a render-effect blur has been applied, onAttached does nothing.
 */
package app.keyboard.theme

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import app.blur.BitmapBlur
import app.blur.BlurParams
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers

class BackgroundBlurController(
    view: InputView,
    theme: KeyboardTheme
) : ThemedViewController(view, theme) {
    /**
     * Set only on the Android 12 (S) and later path, so on older versions every attach reloads and
     * re-blurs the image.
     */
    @JvmField
    var blurApplied = false

    @JvmField
    var pending: Disposable = EmptyDisposable.INSTANCE

    private fun applyBlurEffect(view: ImageView) {
        // The blur is applied at draw time with a radius of 40 on both axes, and DECAL leaves area
        // beyond the edges transparent.
        view.setRenderEffect(RenderEffect.createBlurEffect(40f, 40f, Shader.TileMode.DECAL))
        blurApplied = true
    }

    override fun onAttached() {
        if (!blurApplied) {
            val resources = view.resources
            val themeImage = theme.image
            val setDrawable: (BitmapDrawable?) -> Unit = { drawable ->
                if (theme.imageAlpha < 1.0f && drawable != null) {
                    // For example, an imageAlpha of 0.5 gives 127, because 127.5 is truncated;
                    // values of 1.0 or more leave the alpha unchanged.
                    drawable.alpha = (theme.imageAlpha * 255).toInt()
                }
                (view.findCachedView(R.id.backgroundImage) as ImageView).setImageDrawable(drawable)
                val blurredView = view.findCachedView(R.id.backgroundBlurredImage) as ImageView
                blurredView.setImageDrawable(drawable)
                if (drawable != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        applyBlurEffect(blurredView)
                    } else {
                        // Older platforms get a software-blurred copy of the bitmap instead
                        val bitmap = drawable.bitmap
                        val context = blurredView.context
                        View(context).tag = "i"
                        val factor = BlurParams()
                        factor.scale = 1
                        factor.radius = 40
                        factor.width = bitmap.width
                        factor.height = bitmap.height
                        blurredView.setImageDrawable(
                            BitmapDrawable(
                                context.resources,
                                BitmapBlur.fastBlur(blurredView.context, bitmap, factor)
                            )
                        )
                    }
                }
            }
            // Cancels an earlier load so that its result can no longer arrive and overwrite what
            // this attach shows.
            pending.dispose()
            // A null, missing or zero-length image file skips loading and clears both image views
            // at once.
            if (themeImage != null && themeImage.exists() && themeImage.length() > 0) {
                val subscribed = Single.fromCallable(BlurredImageSource(this, resources, themeImage)).subscribeOn(Schedulers.io())
                val observed = subscribed.observeOn(AndroidSchedulers.mainThread())
                // setDrawable touches views, so results arrive on the main thread; a failed load
                // clears both views instead of raising an error.
                pending = observed.subscribe({ setDrawable(it) }, { setDrawable(null) })
            } else {
                setDrawable(null)
            }
        }
    }

    override fun onDetached() {
        pending.dispose()
    }
}
