/*
 * Stand-in for Google Sign-In's result (play-services-auth): it succeeds only when it holds an
 * account, which nothing here signs in.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
  private final GoogleSignInAccount account;

  public GoogleSignInResult(GoogleSignInAccount account) {
    this.account = account;
  }

  public boolean isSuccess() {
    return account != null;
  }

  public GoogleSignInAccount getSignInAccount() {
    return account;
  }
}
