package com.wellaro.infra.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** kotlinx.serialization: a Date as an ISO-8601 UTC string, e.g. "2024-05-01T12:00:00.000Z". */
object DateAsStringSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.wellaro.infra.utils.Date", PrimitiveKind.STRING)

    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format().format(value))

    override fun deserialize(decoder: Decoder): Date {
        val text = decoder.decodeString()
        // the server may leave out the milliseconds
        return runCatching { format().parse(text) }.getOrNull()
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text)!!
    }
}
