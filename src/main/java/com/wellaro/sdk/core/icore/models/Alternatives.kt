/*
 * Holds the list of ops for an alternative, readable by both Gson and kotlinx serialization.
 */
package com.wellaro.sdk.core.icore.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
public data class Alternatives(@SerializedName("ops") var ops: List<Ops>)
