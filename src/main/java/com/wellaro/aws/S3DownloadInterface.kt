/*
 * Retrofit GET endpoint whose full target URL is given on each call.
 */
package com.wellaro.aws

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface S3DownloadInterface {
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
