/*
 * Retrofit converter that turns an outgoing value into a request body by passing it, its fixed
 * media type and strategy to encodeBody.
 */
package retrofit.serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class RequestBodyConverter<T : Any>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: FormatSerializer
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody = serializer.encodeBody(contentType, saver, value)
}
