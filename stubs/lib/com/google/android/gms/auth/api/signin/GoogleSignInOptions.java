/*
 * Stand-in for Google Sign-In's options (play-services-auth): the default sign-in options, and a
 * builder that asks for nothing more here.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  private GoogleSignInOptions() {}

  public static final class Builder {
    public Builder(GoogleSignInOptions options) {}

    public Builder requestEmail() {
      return this;
    }

    public Builder requestIdToken(String serverClientId) {
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions();
    }
  }
}
