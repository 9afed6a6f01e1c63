/* Stand-in for Google Sign-In's account (play-services-auth): only the id token. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
  private final String idToken;

  public GoogleSignInAccount(String idToken) {
    this.idToken = idToken;
  }

  public String getIdToken() {
    return idToken;
  }
}
