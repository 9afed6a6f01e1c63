/*
 * Holds the name of a single argument attached to an action.
 */
package com.wellaro.sdk.cheetah.models

public data class CheetahActionArgs(
    val name: String
)
