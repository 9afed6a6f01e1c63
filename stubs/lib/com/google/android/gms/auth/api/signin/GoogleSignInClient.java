/*
 * Stand-in for Google Sign-In's client (play-services-auth): with nobody signed in, signOut
 * completes at once (a completed task of the real play-services Tasks).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
  GoogleSignInClient() {}

  public Task<Void> signOut() {
    return Tasks.forResult(null);
  }
}
