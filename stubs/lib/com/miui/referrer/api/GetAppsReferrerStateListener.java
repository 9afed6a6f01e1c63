package com.miui.referrer.api;

/**
 * Stand-in for the listener of Xiaomi's GetApps install referrer (com.miui.referrer:homereferrer,
 * not served by the registry here), which AppsFlyer's Xiaomi referrer implements: the JVM's verifier
 * needs the type when it links that class (ART's does not). The library's client is not here, so
 * AppsFlyer skips the Xiaomi referrer, as on a device without it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
