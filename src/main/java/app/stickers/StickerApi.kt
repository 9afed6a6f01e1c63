/*
 * Retrofit declarations for the sticker search and trending endpoints. Each call yields an RxJava
 * Single of GifResponse, with limit and offset paging the results and rating passed as a query
 * parameter.
 */
package app.stickers

import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface StickerApi {
    @GET("/v1/stickers/search")
    fun searchStickers(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("lang") language: String,
        @Query("rating") rating: String
    ): Single<GifResponse>

    @GET("/v1/stickers/trending")
    fun trendingStickers(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("rating") rating: String
    ): Single<GifResponse>
}
