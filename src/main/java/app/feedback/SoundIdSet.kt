/*
 * Holds the SoundPool ids of a loaded sound set, null where nothing was loaded.
 */
package app.feedback

internal data class SoundIdSet(
    val tap: Int?,
    val hold: Int?,
    val spacebar: Int?,
    val backspace: Int?,
    val modifier: Int?,
    val swipeHorizontal: Int?,
    val swipeVertical: Int?,
    val topBarOpen: Int?,
    val topBarClose: Int?
)
