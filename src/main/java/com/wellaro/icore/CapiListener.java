/*
 * Receives notice of start-up, errors, alerts to add, remove or flag as bad, network connection
 * changes, detected tone and latency measurements. onError receives one of the integer codes
 * declared here as its code.
 */
package com.wellaro.icore;

import com.wellaro.android.keyboard.tone.models.Tone;

public interface CapiListener {
    int CAPI_LISTENER_ERROR_NOT_AUTHORIZED = 0;
    int CAPI_LISTENER_ERROR_RUNTIME = 1;
    int CAPI_LISTENER_ERROR_GENERIC = 2;
    int CAPI_LISTENER_ERROR_UNKNOWN = 3;
    int CAPI_LISTENER_ERROR_NOT_READY = 4;
    int CAPI_WS_NOT_CONNECTED = 5;

    void onStarted();
    void onError(final int code, final String message, final String details);
    void onAddAlert(final Alert alert);
    void onRemoveAlert(final int alertId);
    void onBadAlert(final Alert alert);
    void onNetworkConnected();
    void onNetworkDisconnected();
    void toneDetected(final Tone tone);

    void reportCapiLatency(long[] trackingLatencies);
}
