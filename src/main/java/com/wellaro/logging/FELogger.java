/*
 * Reports named metric counters to a remote HTTPS endpoint by encoding them in a GET query string.
 * Callers get the lazily created singleton and call sendLog, which starts a new thread for each
 * metric so the network request does not block the caller. doGet builds the URL, applies the
 * shared timeout, completes the request and disconnects. Failures are logged and swallowed.
 */
package com.wellaro.logging;

import androidx.annotation.NonNull;

import com.wellaro.android.keyboard.common.Constants;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends metric counters to the f-log endpoint.
 */
public class FELogger {

    private static final String TAG = FELogger.class.getSimpleName();

    /**
     * The dot must be escaped because replaceAll treats its first argument as a regular
     * expression, and an unescaped dot would turn every character into an underscore.
     */
    private static String prefix = "mobile_office.android."
            + "1.0.44".replaceAll("\\.", "_");
    private static volatile FELogger INSTANCE;

    private FELogger() {}

    public static FELogger getInstance() {
        // Double-checked locking, where volatile on INSTANCE makes other threads see a fully
        // constructed object.
        if (INSTANCE == null) {
            synchronized (FELogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FELogger();
                }
            }
        }

        Logger.debug(TAG, "getInstance()");

        return INSTANCE;
    }

    /**
     * Sends the given metric on a background thread.
     */
    public void sendLog(final String metric) {
        Logger.debug(TAG, "sendLog()");
        new Thread(new Runnable() {
            @Override
            public void run() {
                doGet(metric);

            }
        }).start();
    }

    private void doGet(@NonNull final String log) {
        try {
            // For metric "x" the query becomes p=<prefix>&c.x=1, so each call counts one
            // occurrence.
            String urlstr = "https://f-log-mobile.example/ts?p=" + prefix + "&c." + log + "=1";
            URL url = new URL(urlstr);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);

            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try {
                urlConnection.connect();

                // An error status makes getInputStream throw, which lands in the catch below, and
                // disconnect still runs through the finally block.
                urlConnection.getInputStream().close();
            } finally {
                urlConnection.disconnect();
            }
            Logger.debug(TAG, "doGet()");
        } catch (IOException ioe) {
            Logger.error(TAG, "IOException sending felog. Message: " + ioe.getMessage());
        }
    }
}
