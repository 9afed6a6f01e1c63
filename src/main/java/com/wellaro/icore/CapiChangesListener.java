package com.wellaro.icore;

/**
 * Keyboard application wants to listen to the Success/fail for delta request.
 * So interface is to implement those listeners for synchronization purposes
 */
public interface CapiChangesListener {
    /**
     * Notifies when the connection to Capi Successfully synced the text.
     * */
    void onSuccess();

    /**
     * Notifies when the connection to Capi failed for some reason. Example, Client revision does not match with
     * new revision coming from the server.
     * */
    void onFail(String message);
}
