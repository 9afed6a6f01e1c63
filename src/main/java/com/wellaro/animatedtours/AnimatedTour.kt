/*
 * Lists the animated tours, each tying a tour key, a feature preference key, an image asset folder
 * and a raw animation resource.
 */
package com.wellaro.animatedtours

import com.wellaro.android.keyboard.R

enum class AnimatedTour(
        val key: String,
        val featurePrefKey: String,
        val imgAssetFolderPath: String,
        val animationResId: Int
) {

    SYNONYM_TOUR(
            key = "synonym_tour",
            featurePrefKey = "feature_synonyms_enabled",
            imgAssetFolderPath = "synonym_tour/",
            animationResId = R.raw.synonym_tour
    )

}
