/*
 * Declares the Retrofit endpoints for reading subscription info, checking eligibility and posting
 * a Google Play token, each taking caller-supplied headers. create builds a new Retrofit instance
 * with a Gson converter. It picks the base URL from isTest at call time, so isTest must be set
 * before create is called. Services created earlier keep their URL.
 */
package com.wellaro.android.keyboard.subscription

import com.google.gson.JsonObject
import com.wellaro.android.keyboard.subscription.subscriptionInfo.WellaroSubscriptionInfo
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * An interface for the subscription service
 */
interface SubscriptionServiceInterface {
    @Headers("Content-Type: text/plain")
    @GET("/api/v1/subscription")
    fun getSubscriptionInfo(@HeaderMap headers: Map<String, String>): Call<WellaroSubscriptionInfo>

    @GET("/api/v1/google/is-subscribe-eligible")
    fun isSubscribeEligible(@HeaderMap headers: Map<String, String>): Call<JsonObject>

    /**
     * The JsonObject body is serialized by the Gson converter added in create.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/google/subscribe-googleplay-token")
    fun subscribeGoogleplayToken(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    companion object {
        /**
         * Set this value to true to use the test subscription service
         */
        var isTest = false
        private const val BASE_URL_TEST = "https://subscription.qa.example"
        private const val BASE_URL = "https://subscription.vendor.example"
        fun create(): SubscriptionServiceInterface {
            // isTest is read on each call, not when the class is loaded.
            val baseUrl: String = if (isTest) BASE_URL_TEST else BASE_URL
            val retrofit: Retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).build()
            return retrofit.create(SubscriptionServiceInterface::class.java)
        }
    }
}
