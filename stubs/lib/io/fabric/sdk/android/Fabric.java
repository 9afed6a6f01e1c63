/* Stand-in for the retired Fabric SDK (not served): it keeps the kits it was started with. */
package io.fabric.sdk.android;

import android.content.Context;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
  private static List<Object> kits;

  private Fabric() {}

  public static void with(Context context, Object... kits) {
    Fabric.kits = Arrays.asList(kits);
  }

  public static boolean isInitialized() {
    return kits != null;
  }
}
