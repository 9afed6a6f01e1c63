/*
 * Decodes feature lists element by element, so one unknown name becomes Unknown instead of failing
 * the whole list.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

internal class AllowedFeatureListSerializer : KSerializer<List<AllowedFeature>> by ListSerializer(AllowedFeatureSerializer())
