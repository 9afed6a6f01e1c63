package com.wellaro.android.keyboard.onlinedictionary;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.wellaro.auth.AuthUtilsKt;
import com.wellaro.auth.UserInfo;
import com.wellaro.tracking.UserIdentifier;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The personal dictionary's Retrofit client: every request carries the user's auth headers; the
 * answers reach their callbacks on the main thread (the list screen updates its views there).
 */
public final class OnlineDictionaryConnectionClient {
    private OnlineDictionaryConnectionClient() {
    }

    public static Retrofit getClient(Context context, String baseUrl, UserInfo userInfo) {
        final Map<String, String> headers = AuthUtilsKt.populateCommonHeaderProperties(userInfo.getAuthData(), UserIdentifier.getUserID(context));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context)).addConverterFactory(GsonConverterFactory.create()).build();
    }
}
