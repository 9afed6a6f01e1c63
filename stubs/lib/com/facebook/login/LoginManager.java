/*
 * Stand-in for the Facebook Login SDK's LoginManager, a sign-in service: only the members the app
 * calls. Nobody is signed in to Facebook here: a login is cancelled at once, and logging out has
 * nothing to clear.
 */
package com.facebook.login;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;

public final class LoginManager {
  private static final LoginManager INSTANCE = new LoginManager();

  private FacebookCallback<LoginResult> callback;

  private LoginManager() {}

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    this.callback = callback;
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    if (callback != null) {
      callback.onCancel();
    }
  }

  public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
    logInWithReadPermissions(fragment.getActivity(), permissions);
  }

  public void unregisterCallback(CallbackManager callbackManager) {
    callback = null;
  }

  public void logOut() {}
}
