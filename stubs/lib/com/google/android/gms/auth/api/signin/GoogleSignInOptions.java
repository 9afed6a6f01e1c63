/*
 * Stand-in for Google Sign-In's options (play-services-auth): only the default sign-in options.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  private GoogleSignInOptions() {}
}
