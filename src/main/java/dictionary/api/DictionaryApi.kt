/*
 * Retrofit suspend calls that list, add and delete entries of an online dictionary; each returns
 * the raw Response, so callers must check its status.
 */
package dictionary.api

import com.wellaro.host.dalvavel.network.OnlineDictionaryAddRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DictionaryApi {

    @GET("api/dict")
    suspend fun getWords(): Response<List<String>>

    @POST("api/dict")
    suspend fun addWord(@Body word: OnlineDictionaryAddRequest): Response<Unit>

    @DELETE("/api/dict/{word}")
    suspend fun deleteWord(@Path("word") word: String): Response<Unit>

}
