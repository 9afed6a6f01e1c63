/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service: only the members the app
 * calls. Nobody is signed in to Google here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient();
  }
}
