/*
 * Stand-in for Google Sign-In's client (play-services-auth): with nobody signed in, signOut
 * completes at once (a completed task of the real play-services Tasks); the sign-in intent names
 * Google's sign-in action, which nothing here answers.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
  GoogleSignInClient() {}

  public Task<Void> signOut() {
    return Tasks.forResult(null);
  }

  public Intent getSignInIntent() {
    return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
  }
}
