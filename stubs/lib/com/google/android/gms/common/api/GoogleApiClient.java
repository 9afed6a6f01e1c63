/*
 * Stand-in for play-services' GoogleApiClient as the sign-in code builds it: it records the APIs
 * it was given; there is no Google Play services connection to make here.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
  private final Map<Object, Object> apis;

  GoogleApiClient(Map<Object, Object> apis) {
    this.apis = apis;
  }

  public boolean hasApi(Object api) {
    return apis.containsKey(api);
  }

  public void stopAutoManage(FragmentActivity activity) {}

  public void disconnect() {}

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static final class Builder {
    private final Map<Object, Object> apis = new HashMap<>();

    public Builder(Context context) {}

    public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
      return this;
    }

    public Builder addApi(Object api, Object options) {
      apis.put(api, options);
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(apis);
    }
  }
}
