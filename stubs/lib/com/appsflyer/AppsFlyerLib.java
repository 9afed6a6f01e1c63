// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk is not served here): only the members
// the app calls. It keeps the events the real SDK would upload; nothing leaves the device.
package com.appsflyer;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Tracked events: name and values, in order. */
    public final List<Map.Entry<String, Map<String, Object>>> trackedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(new java.util.AbstractMap.SimpleEntry<>(eventName,
                eventValues == null ? new HashMap<>() : new HashMap<>(eventValues)));
    }
}
