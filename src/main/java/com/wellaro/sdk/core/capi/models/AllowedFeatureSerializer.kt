/*
 * Wraps the generated AllowedFeature serializer, reusing its descriptor and encoding unchanged,
 * and replaces any SerializationException thrown while decoding with AllowedFeature.Unknown.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class AllowedFeatureSerializer : KSerializer<AllowedFeature> {
    private val delegate = AllowedFeature.serializer()

    override val descriptor: SerialDescriptor = delegate.descriptor

    // Unrecognized feature names fall back to Unknown instead of failing
    override fun deserialize(decoder: Decoder): AllowedFeature = try {
        delegate.deserialize(decoder)
    } catch (error: SerializationException) {
        // Example: "CHEETAH" decodes to Cheetah, and any other string yields Unknown; exceptions
        // other than SerializationException still propagate.
        AllowedFeature.Unknown
    }

    /**
     * Encoding is delegated directly, so Cheetah is written as "CHEETAH" and Unknown as "Unknown".
     */
    override fun serialize(encoder: Encoder, value: AllowedFeature) {
        delegate.serialize(encoder, value)
    }
}
