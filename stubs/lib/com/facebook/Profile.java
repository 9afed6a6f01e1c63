/* Stand-in for the Facebook SDK's Profile (a sign-in service): nobody is signed in, so there is no current profile. */
package com.facebook;

import android.net.Uri;

public final class Profile {
  private final String name;

  public Profile(String name) {
    this.name = name;
  }

  public static Profile getCurrentProfile() {
    return null;
  }

  public String getName() {
    return name;
  }

  public Uri getProfilePictureUri(int width, int height) {
    return Uri.EMPTY;
  }
}
