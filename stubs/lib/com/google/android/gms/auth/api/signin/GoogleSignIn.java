/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service: only the members the app
 * calls. Nobody is signed in to Google here: there is no last account, and a sign-in result holds
 * none.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient();
  }

  public static GoogleSignInAccount getLastSignedInAccount(Context context) {
    return null;
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    return Tasks.forException(new IllegalStateException("no Google account signed in"));
  }
}
