/*
 * Gates the active tour: it shows only when its show flag (default false) and its feature are both
 * on, and showing it clears the flag.
 */
@file:JvmName("AnimatedTourKt")

package com.wellaro.animatedtours

import com.wellaro.android.keyboard.settings.Settings

val activeTour = AnimatedTour.SYNONYM_TOUR

fun canShowActiveAnimatedTour(settings: Settings) : Boolean {
    return settings.shouldShowAnimatedTour(activeTour.key, false)
            && settings.isFeatureEnabled(activeTour.featurePrefKey)
}

fun onShowedActiveAnimatedTour(settings: Settings) {
    settings.updateShouldShowAnimatedTour(activeTour.key, false)
}
