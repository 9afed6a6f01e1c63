package app.keyboard.theme

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R

class BackgroundBlurController(
    view: InputView,
    theme: KeyboardTheme
) : ThemedViewController(view, theme) {
    /**
     * This flag becomes true only on the API 31+ path. Once it is set, later attaches skip
     * reloading the image.
     */
    @JvmField
    var blurApplied = false

    /**
     * Holds the current image load. It is disposed before a new load starts and on detach, so a
     * stale result cannot overwrite the views.
     */
    @JvmField
    var pending: zq.b_2 = cr.d_2.INSTANCE

    private fun applyBlurEffect(view: ImageView) {
        // The blur radius is 40 px on both axes. DECAL treats pixels beyond the edges as
        // transparent instead of repeating the border.
        view.setRenderEffect(RenderEffect.createBlurEffect(40f, 40f, Shader.TileMode.DECAL))
        blurApplied = true
    }

    override fun onAttached() {
        if (!blurApplied) {
            val resources = inputView.resources
            val themeImage = theme.image
            val setDrawable: (BitmapDrawable?) -> Unit = { drawable ->
                if (theme.imageAlpha < 1.0f && drawable != null) {
                    // Maps alpha from 0..1 to 0..255, e.g. 0.5 gives 127. A value of 1.0 or more
                    // leaves the drawable's alpha untouched.
                    drawable.alpha = (theme.imageAlpha * 255).toInt()
                }
                (inputView.a(R.id.backgroundImage) as ImageView).setImageDrawable(drawable)
                val blurredView = inputView.a(R.id.backgroundBlurredImage) as ImageView
                blurredView.setImageDrawable(drawable)
                if (drawable != null) {
                    // RenderEffect needs API 31.
                    if (Build.VERSION.SDK_INT >= 31) {
                        applyBlurEffect(blurredView)
                    } else {
                        // Older platforms get a software-blurred copy of the bitmap instead
                        val bitmap = drawable.bitmap
                        val context = blurredView.context
                        // static read kept for its class-initialization side effect
                        c4.i_2.S
                        View(context).tag = "i"
                        val factor = tr.b_2()
                        factor.d = 1
                        factor.c = 40
                        factor.a = bitmap.width
                        factor.b = bitmap.height
                        blurredView.setImageDrawable(
                            BitmapDrawable(
                                context.resources,
                                tr.a_2.a(blurredView.context, bitmap, factor)
                            )
                        )
                    }
                }
            }
            pending.dispose()
            // A missing or zero-length file clears both image views instead of loading.
            if (themeImage != null && themeImage.exists() && themeImage.length() > 0) {
                val subscribed = jr.d_2(BlurredImageSource(this, resources, themeImage)).c(qr.a_2.b)
                val observed = jr.g_2(subscribed, yq.a_2.a())
                // A failed load also clears both images through setDrawable(null).
                val observer = fr.e_2<BitmapDrawable>({ setDrawable(it) }, { setDrawable(null) })
                observed.a(observer)
                pending = observer
            } else {
                setDrawable(null)
            }
        }
    }

    override fun onDetached() {
        pending.dispose()
    }
}
