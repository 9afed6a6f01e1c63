/*
 * Adapts a kotlinx StringFormat to OkHttp bodies: decoding reads the response body as one string
 * and parses it with the given strategy, while encoding writes the value to a string and wraps it
 * as a request body of the given media type.
 */
package retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

sealed class FormatSerializer {
    class StringFormatSerializer(private val format: StringFormat) : FormatSerializer() {
        /**
         * body.string() reads the entire body into memory before parsing.
         */
        override fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())

        override fun format(): StringFormat = format

        override fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)
    }

    abstract fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
    abstract fun format(): StringFormat
}
