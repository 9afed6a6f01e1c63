package app.keyboard.listeners

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds the API key as a query parameter to every request.
 */
class ApiKeyInterceptor : Interceptor {
    val apiKeyName: String = "api_key"
    val apiKey: String = "YOUR_API_KEY"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // addQueryParameter appends rather than replaces, so a URL that already carries api_key is
        // sent with both values.
        val urlBuilder: HttpUrl.Builder = originalRequest.url.newBuilder()
        urlBuilder.addQueryParameter(apiKeyName, apiKey)
        builder.url(urlBuilder.build())

        return chain.proceed(builder.build())
    }
}
