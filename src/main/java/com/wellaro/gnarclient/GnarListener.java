/*
 * Callback told whether a tracked event was sent successfully.
 */
package com.wellaro.gnarclient;

public interface GnarListener {
  void onTrackDone(boolean result);
}
