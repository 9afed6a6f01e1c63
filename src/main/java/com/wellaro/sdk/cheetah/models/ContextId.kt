/*
 * Wraps a context identifier string; @JvmInline lets it compile down to the plain string where
 * possible.
 */
package com.wellaro.sdk.cheetah.models

@JvmInline
value class ContextId(val value: String)
