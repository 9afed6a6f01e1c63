/*
 * Stand-in for the Facebook SDK's CallbackManager (a sign-in service): only the members the app
 * calls. It would route activity results to the login; with nobody signed in there are none.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  final class Factory {
    private Factory() {}

    public static CallbackManager create() {
      return (requestCode, resultCode, data) -> false;
    }
  }
}
