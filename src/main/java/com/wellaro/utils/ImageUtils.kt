/*
 * Extension helpers that set image or background drawables from resource ids through compat
 * loaders, and map a view's screen density to a bucket name.
 */
package com.wellaro.utils

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

fun ImageView.setCompatDrawable(drawableInt: Int) {
    this.setImageDrawable(ContextCompat.getDrawable(context, drawableInt))
}

fun ImageView.setVectorCompatDrawable(drawableInt: Int) {
    // VectorDrawableCompat.create returns null when the resource can't be inflated, which leaves
    // the view with no image.
    val vectorDrawable = context.let { VectorDrawableCompat.create(it.resources, drawableInt, null) }
    this.setImageDrawable(vectorDrawable)
}

fun View.setCompatBackground(drawableInt: Int) {
    this.background = ContextCompat.getDrawable(context, drawableInt)
}

val View.densityName: String
    get() {
        val d = this.context.resources.displayMetrics.density
        val xhdpi = 2.0
        val xxhdpi = 3.0
        val xxxhdpi = 4.0
        val hdpi = 1.5
        val mdpi = 1.0
        // Thresholds are checked from highest down, so density 2.5 gives xhdpi and anything below
        // 1.0 gives ldpi.
        return when {
            d >= xxxhdpi -> "xxxhdpi"
            d >= xxhdpi -> "xxhdpi"
            d >= xhdpi -> "xhdpi"
            d >= hdpi -> "hdpi"
            d >= mdpi -> "mdpi"
            else -> "ldpi"
        }
    }
