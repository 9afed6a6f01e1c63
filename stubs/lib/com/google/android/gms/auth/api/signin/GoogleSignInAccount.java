/* Stand-in for Google Sign-In's account (play-services-auth): only the id token; no profile data here. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
  private final String idToken;

  public GoogleSignInAccount(String idToken) {
    this.idToken = idToken;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getEmail() {
    return null;
  }

  public Uri getPhotoUrl() {
    return null;
  }

  public String getDisplayName() {
    return null;
  }
}
