/*
 * Retrofit converter that parses a response body into a value by passing it and the stored
 * strategy to decodeBody.
 */
package retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseBodyConverter<T : Any>(private val loader: DeserializationStrategy<T>, private val serializer: FormatSerializer) :
    Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T = serializer.decodeBody(loader, value)
}
