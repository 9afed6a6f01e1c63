/*
 * Retrofit service for the online dictionary: listing the words, adding one in a request body, and
 * deleting one named in the path.
 */
package com.wellaro.android.keyboard.onlinedictionary;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OnlineDictionaryInterface {

    @GET("api/dict")
    Call<List<String>> GetWordList();

    @POST("api/dict")
    Call<Void> AddWord(@Body OnlineDictionaryAddRequest request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not the base URL's
     * path.
     */
    @DELETE("/api/dict/{word}")
    Call<Void> deleteword(@Path("word") String word);

}
