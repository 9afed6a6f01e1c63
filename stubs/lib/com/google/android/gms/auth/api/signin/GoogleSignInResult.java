/*
 * Stand-in for Google Sign-In's result (play-services-auth): it succeeds only when it holds an
 * account, which nothing here signs in.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
  private final GoogleSignInAccount account;

  public GoogleSignInResult(GoogleSignInAccount account) {
    this.account = account;
  }

  public boolean isSuccess() {
    return account != null;
  }

  /** Success with an account; otherwise sign-in is required (the real service's code). */
  public Status getStatus() {
    return new Status(account != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED);
  }

  public GoogleSignInAccount getSignInAccount() {
    return account;
  }
}
