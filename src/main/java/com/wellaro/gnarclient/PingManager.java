/*
 * Sends an internal ping event at most once a day. The last ping time and a one-shot
 * recovered-container flag are kept in private shared preferences. GnarClient calls ping on its
 * background thread when trackPing is set, and the ping goes through trackInternal, which lets the
 * reserved name through.
 */
package com.wellaro.gnarclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This manager takes care of sending a ping event once a day.
 */
public class PingManager {

  private static final String PREFS_FILE_NAME = "ping-file";
  private static final String KEY_LAST_PING_TIME = "key-last-ping-time";
  private static final String KEY_RECOVERED_CONTAINER_ID = "key-recovered-container-id";

  private static final String PING_EVENT_NAME = "ping";

  private final GnarClient gnarClient;

  public PingManager(GnarClient gnarClient) {
    this.gnarClient = gnarClient;
  }

  public void ping(Context context) {
    long currentTime = System.currentTimeMillis();
    SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_FILE_NAME,
        Context.MODE_PRIVATE);
    long lastPingTime = sharedPreferences.getLong(KEY_LAST_PING_TIME, -1);
    // No stored time means no ping yet, so the first call pings at once.
    if (lastPingTime == -1) {
      gnarClient.trackInternal(new GnarClient.Event(PING_EVENT_NAME, null), null);
      //update last ping time
      sharedPreferences.edit().putLong(KEY_LAST_PING_TIME, currentTime).commit();
    } else if (currentTime >= (lastPingTime + TimeUnit.DAYS.toMillis(1))) {
      // Reached once 86,400,000 ms, one day, has passed since the stored time.
      Map<String, Object> eventProperties = null;
      if (sharedPreferences.getBoolean(KEY_RECOVERED_CONTAINER_ID, false)) {
        eventProperties = ImmutableMap.of("isRecoveredContainerId", (Object) true);
        // Cleared right away, so the flag goes with only one ping.
        sharedPreferences.edit().putBoolean(KEY_RECOVERED_CONTAINER_ID, false).commit();
      }
      gnarClient.trackInternal(new GnarClient.Event(PING_EVENT_NAME, eventProperties), null);
      // Stored whatever happens to the ping; an unready client queues it.
      sharedPreferences.edit().putLong(KEY_LAST_PING_TIME, currentTime).commit();
    }
  }

}
