/*
 * Bundles emotions with an optional action, a hidden flag and optional revision.
 */
package com.wellaro.android.keyboard.tone.models

data class Tone(val action: String?, val emotions: List<Emotion>, val hidden: Boolean, val rev: Int?) {
}
