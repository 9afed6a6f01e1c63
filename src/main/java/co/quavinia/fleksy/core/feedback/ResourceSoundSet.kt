/*
 * Groups one optional Int per keyboard feedback event, such as tap, backspace or top-bar open;
 * every field defaults to null.
 */
package co.quavinia.fleksy.core.feedback

import androidx.annotation.Keep

@Keep
data class ResourceSoundSet(
    val tap: Int? = null,
    val hold: Int? = null,
    val spacebar: Int? = null,
    val backspace: Int? = null,
    val modifier: Int? = null,
    val swipeHorizontal: Int? = null,
    val swipeVertical: Int? = null,
    val topBarOpen: Int? = null,
    val topBarClose: Int? = null
)
