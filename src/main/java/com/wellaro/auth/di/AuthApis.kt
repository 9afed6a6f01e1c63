package com.wellaro.auth.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.NullOnEmptyConverterFactory
import com.wellaro.infra.network.OkHttpClientBuilder
import com.wellaro.infra.network.SealedCallAdapterFactory
import com.wellaro.infra.utils.PiiAdapter
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.util.Optional

/**
 * Builds an auth back-end API on the managed-mode aware client, with the given interceptors (in
 * order) and the debug profilers last. Results come as ApiResult.
 */
internal fun <T> buildAuthApi(
    service: Class<T>,
    baseUrl: String,
    okHttpClientBuilder: OkHttpClientBuilder,
    debugInterceptors: Optional<DebugInterceptors>,
    interceptors: List<Interceptor>,
    json: Json,
): T {
    val client = okHttpClientBuilder.builder().apply {
        interceptors.forEach { addInterceptor(it) }
        debugInterceptors.ifPresent { debug -> debug.profilers.forEach { addInterceptor(it) } }
    }.build()
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(SealedCallAdapterFactory())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(AuthConverterFactory(json))
        .build()
        .create(service)
}

/**
 * Bodies declared @Serializable (the OAuth request bodies and tokens) go through kotlinx
 * serialization, so their @SerialName wire names hold, with their defaults written (the grant
 * types are defaults); the Moshi-annotated user types go through Moshi.
 */
private class AuthConverterFactory(json: Json) : Converter.Factory() {
    private val serialization = Json(json) { encodeDefaults = true }.asConverterFactory("application/json".toMediaType())
    private val moshi = MoshiConverterFactory.create(
        Moshi.Builder().add(PiiAdapter()).add(KotlinJsonAdapterFactory()).build()
    )

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        serializable { serialization.responseBodyConverter(type, annotations, retrofit) }
            ?: moshi.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        serializable { serialization.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) }
            ?: moshi.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    /** Null when kotlinx serialization has no serializer for the type. */
    private fun <C> serializable(block: () -> C?): C? =
        try {
            block()
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
}
