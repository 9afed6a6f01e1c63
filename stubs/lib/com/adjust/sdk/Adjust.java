// Stand-in for the Adjust SDK's static entry point (not served here). It keeps the session state and
// the queue of events the real SDK would upload; nothing leaves the device.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    /** Events tracked while a valid session is started, in order. */
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    /** Session callback parameters, merged into every event's callback parameters. */
    public static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    /** Install referrers received from the referrer receiver. */
    public static final List<String> referrers = new ArrayList<>();

    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config == null && adjustConfig != null && adjustConfig.isValid()) {
            config = adjustConfig;
        }
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null || event == null || event.eventToken == null) {
            return;
        }
        for (Map.Entry<String, String> entry : sessionCallbackParameters.entrySet()) {
            if (!event.callbackParameters.containsKey(entry.getKey())) {
                event.callbackParameters.put(entry.getKey(), entry.getValue());
            }
        }
        trackedEvents.add(event);
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized boolean isEnabled() {
        return config != null && resumed;
    }

    static synchronized void sendReferrer(String referrer) {
        if (referrer != null && !referrer.isEmpty()) {
            referrers.add(referrer);
        }
    }
}
