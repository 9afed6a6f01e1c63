/*
 * Holds generated output as plain text and a Quill Delta, serialized via DeltaSerializer, with
 * interrupted and renderDiff flags.
 */
package com.wellaro.sdk.core.capi.cheetah

import wellaro.quill.delta.Delta
import kotlinx.serialization.Serializable
import serializers.DeltaSerializer

/**
 * Carried as the text of CheetahEvent.ResultEvent.
 */
@Serializable
data class GeneratedText(
  val plain: String,
  val interrupted: Boolean,
  val renderDiff: Boolean,
  @Serializable(with = DeltaSerializer::class) val delta: Delta,
)
