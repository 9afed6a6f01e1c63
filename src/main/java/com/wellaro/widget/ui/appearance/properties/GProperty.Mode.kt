/*
 * Declares a serializable sealed mode type nested in GProperty, with an empty companion.
 */
package com.wellaro.widget.ui.appearance.properties

import kotlinx.serialization.Serializable

interface GProperty {
    @Serializable
    sealed interface Mode {
        companion object
    }
}
