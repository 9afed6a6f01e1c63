/*
 * Fetches the set of group names for the current user from a REST endpoint with Retrofit and Gson,
 * sending headers built from the auth data and the per-install user ID. A successful response with
 * a body goes to the optional callback and is then stored as feature flags. An unsuccessful HTTP
 * status is only counted in a log, and a transport failure reports null to the callback.
 */
package com.wellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellaro.auth.AuthData;
import com.wellaro.auth.AuthUtilsKt;
import com.wellaro.logging.FELoggerService;
import com.wellaro.logging.Logger;
import com.wellaro.tracking.UserIdentifier;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DapiClient {
    private final String PROD_URL = "https://data.api.example/";

    private AuthData authData;
    private Context context;
    private final String url;
    private SharedPreferences preferences;
    private final String TAG = DapiClient.class.getSimpleName();
    /**
     * Static, so all clients share one thread and callbacks from different requests run one at a
     * time.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newSingleThreadExecutor();

    public DapiClient(Context context, AuthData authData, String url, SharedPreferences preferences) {
        this.context = context;
        this.authData = authData;

        // Null arguments fall back to the production URL and the default shared preferences.
        if (url == null) {
            this.url = PROD_URL;
        } else {
            this.url = url;
        }

        if (preferences == null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.preferences = preferences;
        }

    }

    public DapiClient(Context context, AuthData authData) {
        this(context, authData, null, null);
    }

    public static DapiClient get(Context context, AuthData authData) {
        return new DapiClient(context, authData);
    }

    public void loadGroups(final DapiGroupsCallback dapiGroupsCallback) {
        // Each call creates a new Retrofit that uses a shared single-thread executor. Callbacks run
        // on that executor's thread, not the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(CALLBACK_EXECUTOR)
                .build();

        GetGroupsInterface getGroupsInterface = retrofit.create(GetGroupsInterface.class);
        Call<DapiGroupsData> call = getGroupsInterface.getGroups(
                AuthUtilsKt.populateCommonHeaderProperties(authData, UserIdentifier.getUserID(context)));
        call.enqueue(new Callback<DapiGroupsData>() {
            @Override
            public void onResponse(Call<DapiGroupsData> call, Response<DapiGroupsData> response) {
                if (response.isSuccessful()) {
                    // A successful status with no body calls nothing, so the callback may never
                    // fire.
                    if (response.body() != null) {
                        HashSet<String> groups = response.body().getGroups();
                        if (dapiGroupsCallback != null ) {
                            dapiGroupsCallback.onGroupsAvailable(groups);
                        }
                        Logger.dlocal(TAG, "Got groups from DAPI");
                        // Stored after the callback, so the callback sees the groups before
                        // FeatureConfig does.
                        FeatureConfig.get(context, preferences).storeFeatureFlags(groups);
                    }
                } else {
                    // Non-2xx responses skip the callback entirely; only a transport failure
                    // reports null.
                    FELoggerService.sendCountLog(context,"getgdpr.error");
                }
            }

            @Override
            public void onFailure(Call<DapiGroupsData> call, Throwable t) {
                t.printStackTrace();
                if (dapiGroupsCallback != null) {
                dapiGroupsCallback.onGroupsAvailable(null);
                }
            }
        });
    }

    public interface DapiGroupsCallback {
        void onGroupsAvailable(HashSet<String> groups);
    }
}
