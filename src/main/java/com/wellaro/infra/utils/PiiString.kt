package com.wellaro.infra.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Personal text (a name, an e-mail, the user's writing). The text is in [pii]; toString never shows it,
 * so it cannot slip into a log line.
 */
class PiiString(val pii: String) {
    override fun equals(other: Any?): Boolean = other is PiiString && other.pii == pii

    override fun hashCode(): Int = pii.hashCode()

    override fun toString(): String = "PiiString(length=${pii.length})"
}

/** Moshi: a PiiString is a plain JSON string. */
class PiiAdapter {
    @ToJson
    fun toJson(value: PiiString): String = value.pii

    @FromJson
    fun fromJson(value: String): PiiString = PiiString(value)
}

/** kotlinx.serialization: a PiiString is a plain JSON string. */
object PiiStringAsStringSerializer : KSerializer<PiiString> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.wellaro.infra.utils.PiiString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PiiString) = encoder.encodeString(value.pii)

    override fun deserialize(decoder: Decoder): PiiString = PiiString(decoder.decodeString())
}
