package com.wellaro.sdk.globalstate.models

import com.wellaro.infra.ext.className
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.globalstate.CheckState

/**
 * Equality and hashing still include the full current text, not just its length.
 */
data class TextState(val currentText : CurrentText, val checkState: CheckState) {
    // Only the text length is shown, not the text itself
    override fun toString(): String =
        "TextState(checkState=${checkState.className}, textLength=${currentText.text.length})"
}
