/*
 * Retrofit converter factory that, for each type Retrofit asks about, looks up a kotlinx
 * serializer in the format's serializers module and wraps it in a request or response converter
 * sharing one media type and FormatSerializer.
 */
package retrofit.serialization

import java.lang.reflect.Type
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class SerializationConverterFactory(private val mediaType: MediaType, private val serializer: FormatSerializer.StringFormatSerializer) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Both methods return non-null, so this factory claims every type; the lookup throws when
        // the module has no serializer for it.
        val loader = serializer.format().serializersModule.serializer(type)
        return RequestBodyConverter(mediaType, loader, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val loader = serializer.format().serializersModule.serializer(type)
        return ResponseBodyConverter(loader, serializer)
    }
}
