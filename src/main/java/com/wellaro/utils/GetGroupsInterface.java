/*
 * Retrofit declaration of a GET to api/mimic that sends caller-supplied headers and returns
 * DapiGroupsData.
 */
package com.wellaro.utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface GetGroupsInterface {
    @GET("api/mimic")
    Call<DapiGroupsData> getGroups(@HeaderMap Map<String, String> headers);
}
