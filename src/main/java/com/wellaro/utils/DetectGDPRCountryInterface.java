package com.wellaro.utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

/**
 * Retrofit interface for remote call to detect if a user is in a GDPR country
 */
public interface DetectGDPRCountryInterface {

    /**
     * Resolved against the Retrofit base URL; the header map is supplied fresh for each call.
     */
    @GET("api/mimic")
    Call<DetectGDPRCountryData> checkGDPR(@HeaderMap Map<String, String> headers);
}
