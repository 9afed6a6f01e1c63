package app.billing

import app.product.ProductConfig
import app.product.ProductConfig.Environment2
import app.product.ProductConfig.UrlMapping
import app.product.ServerUrlLookup
import com.wellaro.infra.network.ApiResult
import com.wellaro.service.subscription.data.SubscriptionEligibility
import com.wellaro.service.subscription.data.SubscriptionInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SubscriptionApi {
    /**
     * The body is a raw RequestBody, so the caller picks its content type, for example
     * JSON_MEDIA_TYPE.
     */
    @POST("/api/v1/google/subscribe-googleplay-token")
    suspend fun submitGooglePlayToken(@Body data: RequestBody): ApiResult<Unit>

    @GET("/api/v1/subscription")
    suspend fun getSubscriptionInfo(): ApiResult<SubscriptionInfo>

    @GET("/api/v1/google/is-subscribe-eligible")
    suspend fun isSubscribeEligible(): ApiResult<SubscriptionEligibility>

    companion object Constants {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType() // for JSON
    }

    /**
     * Each entry pairs a subscription base URL with its server environment through UrlMapping.
     * PROD maps to Environment2.PROD and QA to Environment2.QA; TEST is a subscription server on
     * this machine, at testBaseUrl.
     */
    enum class SubscriptionEnvironment constructor(
        override val link: String,
        override val server: Environment2
    ) : UrlMapping<Environment2, String> {
        PROD("https://subscription.prod.example", Environment2.PROD),
        QA("https://subscription.qa.example", Environment2.QA);

        companion object {
            var testBaseUrl: String = "http://localhost:8080/"

            /** Read at call time, so the URL follows the current environment. */
            fun getBaseUrl(server: Environment2 = ProductConfig.environmentFlow.value): String =
                if (server == Environment2.TEST) testBaseUrl else ServerUrlLookup.lookupUrl(values(), server)
        }
    }
}
