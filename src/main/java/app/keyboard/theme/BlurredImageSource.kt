package app.keyboard.theme

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

/** Loads a theme's background image file as a drawable, off the main thread; fails if it cannot be decoded. */
internal class BlurredImageSource(
    private val controller: BackgroundBlurController,
    private val resources: Resources,
    private val file: File
) : Callable<BitmapDrawable> {
    override fun call(): BitmapDrawable {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: throw IOException("Cannot decode ${file.path}")
        return BitmapDrawable(resources, bitmap)
    }
}
