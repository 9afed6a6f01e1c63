/*
 * Declares a single property through which implementers supply a regular typeface.
 */
package app.hover

import android.graphics.Typeface

interface TypefaceProvider {
    val regularTypeface: Typeface
}
