/*
 * Records whether a network connection is available, as a single flag.
 */
package com.wellaro.sdk.globalstate.models

data class NetworkState(val hasNetwork : Boolean)
