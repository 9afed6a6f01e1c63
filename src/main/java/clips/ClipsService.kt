/*
 * Retrofit endpoints for clip search and trending. Each returns a Single emitting one
 * ClipsResponse, with limit and offset selecting the page and rating filtering content; only
 * search also takes a query and a language code.
 */
package clips

import co.quavinia.fleksy.core.expression.handlers.videos.models.ClipsResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface ClipsService {
  @GET("/beta/clips/search")
  fun searchClips(@Query("q") query: String,
                  @Query("limit") limit: Int,
                  @Query("offset") offset: Int,
                  @Query("lang") language: String,
                  @Query("rating") rating: String
  ): Single<ClipsResponse>

  @GET("/beta/clips/trending")
  fun trendingClips(@Query("limit") limit: Int,
                    @Query("offset") offset: Int,
                    @Query("rating") rating: String
  ): Single<ClipsResponse>
}
