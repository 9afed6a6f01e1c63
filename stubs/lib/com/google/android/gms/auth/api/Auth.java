/*
 * Stand-in for Google Sign-In's older entry point (play-services-auth's Auth): with nobody signed
 * in, the sign-in intent names Google's sign-in action, which nothing here answers, and a result
 * read from any intent holds no account.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
  private Auth() {}

  /** The sign-in API key a GoogleApiClient is built with. */
  public static final Class<GoogleSignInOptions> GOOGLE_SIGN_IN_API = GoogleSignInOptions.class;

  public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

  public static final class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
      return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
      return new GoogleSignInResult(null);
    }
  }
}
