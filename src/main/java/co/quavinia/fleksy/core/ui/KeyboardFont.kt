package co.quavinia.fleksy.core.ui

import android.graphics.Typeface

/** A font the keyboard's keys can be drawn in, by family name and style. */
enum class KeyboardFont(val family: String, val style: Int) {
    ROBOTO_REGULAR("sans-serif", Typeface.NORMAL),
}
