/*
 * Wraps an action's string identifier in an inline value class, so it can't be mixed up with plain
 * strings at compile time.
 */
package com.wellaro.sdk.cheetah.models

@JvmInline public value class ActionId(public val value: String)
