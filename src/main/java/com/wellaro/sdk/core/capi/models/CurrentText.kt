/*
 * Wraps text and counts its words split on whitespace runs.
 */
package com.wellaro.sdk.core.capi.models

data class CurrentText(val text: String) {
    /**
     * Empty text counts as one.
     */
    val wordCount get() = "\\s+".toRegex().split(text).size
}
