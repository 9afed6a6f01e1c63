/*
 * Declares Retrofit GET endpoints for trending and search GIF results, each returning an RxJava
 * Single that emits one GifResponse, along with the base URL to build the client from.
 */
package keyboard.gifs

import app.product.ProductConfig
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface GifsService {

    @GET("/v1/gifs/trending")
    fun trendingGifs(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("rating") rating: String
    ): Single<GifResponse>

    @GET("/v1/gifs/search")
    fun searchGifs(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("lang") lang: String,
        @Query("rating") rating: String
    ): Single<GifResponse>

    companion object {
        /** The media search server on the TEST environment: a server on this machine. */
        @JvmStatic
        var testBaseUrl: String = "http://localhost:8080/"

        @JvmStatic
        val baseUrl: String
            get() = if (ProductConfig.environmentFlow.value == ProductConfig.Environment2.TEST) testBaseUrl else "https://api.giphy.com/"
    }
}
