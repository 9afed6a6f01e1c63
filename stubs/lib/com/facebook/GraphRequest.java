/*
 * Stand-in for the Facebook SDK's GraphRequest (a sign-in service): with no Facebook session here,
 * a "me" request completes with no profile object.
 */
package com.facebook;

import android.os.Bundle;
import org.json.JSONObject;

public final class GraphRequest {
  private final GraphJSONObjectCallback callback;
  private Bundle parameters = new Bundle();

  private GraphRequest(GraphJSONObjectCallback callback) {
    this.callback = callback;
  }

  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
    return new GraphRequest(callback);
  }

  public void setParameters(Bundle parameters) {
    this.parameters = parameters;
  }

  public void executeAsync() {
    callback.onCompleted(null, new GraphResponse());
  }
}
