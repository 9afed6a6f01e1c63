/*
 * Sends keyboard telemetry to a remote log server through an IntentService. Static helpers check
 * their input, then put either a GET URL carrying a timer or counter value, or a JSON body built
 * by createJsonMessage, into an intent and start the service. The service handles each intent on
 * its worker thread in onHandleIntent, issuing the GET, the POST or both. Network and JSON errors
 * are only printed as stack traces, so callers never see a failure.
 */
package com.wellaro.logging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.tracking.UserIdentifier;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class FELoggerService extends IntentService {

    private static final String TAG = "FELoggerService";

    /**
     * Intent extra holding a complete GET URL; onHandleIntent requests it through doGet when
     * present.
     */
    private static final String EXTRA_URL = "com.wellaro.logging.extra.URL";

    /**
     * Intent extra holding the JSON string that doPost sends as the request body.
     */
    private static final String POST_BODY = "com.wellaro.logging.post.body";

    /**
     * Root for both request kinds: timer and counter URLs append a ts query to it, and doPost
     * appends log.
     */
    private static String BASE_URL = "https://log.vendor.example/";

    /**
     * Value of the p query parameter on every timer and counter URL, set once in the static block.
     */
    private static String prefix;

    public FELoggerService() {
        // The name given to IntentService is used for its worker thread.
        super(FELoggerService.class.getSimpleName());
    }

    static {
        // Dots become underscores, so the prefix is mobile_office.android.1_2_0_12.
        prefix = "mobile_office.android." + "1.2.0.12".replaceAll("\\." , "_");
    }

    public static void sendTimerLog(Context context, String timerName, long millis) {
        // Calls with no context, an empty name or a duration below one millisecond send nothing.
        if (context == null || TextUtils.isEmpty(timerName) || millis < 1)
            return;

        Intent intent = new Intent(context, FELoggerService.class);
        // For a timer named load and 250 ms, the URL ends in
        // ts?p=mobile_office.android.1_2_0_12&t.load=250.
        intent.putExtra(EXTRA_URL, BASE_URL + "ts?p=" + prefix + "&t." + timerName + "=" + millis);
        context.startService(intent);
    }

    public static void sendCountLog(Context context, String counterName) {
        // Counts a single occurrence.
        sendCountLog(context, counterName, 1);
    }

    public static void sendCountLog(Context context, String counterName, long byValue) {
        // Amounts below one are dropped, so a counter can only be raised.
        if (context == null || TextUtils.isEmpty(counterName) || byValue < 1)
            return;

        Intent intent = new Intent(context, FELoggerService.class);
        // Same URL shape as timers but with a c. key, for example c.taps=3 when byValue is 3.
        intent.putExtra(EXTRA_URL, BASE_URL + "ts?p=" + prefix + "&c." + counterName + "=" + byValue);
        context.startService(intent);
    }

    public static void sendJsonLog(Context context, String json) {
        // Empty bodies are dropped here, so this path never queues a POST with nothing to send.
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }

        Intent intent = new Intent(context, FELoggerService.class);
        // Only the body travels in the intent; doPost supplies the target URL when the service
        // runs.
        intent.putExtra(POST_BODY, json);
        context.startService(intent);
    }

    public static void sendTextProcessorLog(Context context, String level, String message) {
        // If building the JSON fails, the stack trace is printed and nothing is sent.
        try {
            sendJsonLog(context, createTextProcessorLogJson(context, level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendAuthLog(Context context, String level, String message) {
        try {
            sendJsonLog(context, createAuthLogJson(context, level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendCapiLog(Context context, String level, String message) {
        try {
            sendJsonLog(context, createCapiLogJson(context, level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendDictionaryDownloadLog(Context context, String level, String message) {
        try {
            sendJsonLog(context, createJsonMessage(context, "DictionaryDownload", level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendExperimentLog(Context context, String level, String message) {
        try {
            sendJsonLog(context, createJsonMessage(context, "Experiments", level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The modules of the legacy keyboard's generic logs. */
    public enum LogType {
        REVISION_MODE, TONE_DETECTION
    }

    /**
     * The module string is the enum constant's name, such as REVISION_MODE, so renaming a constant
     * changes what the server receives.
     */
    public static void sendGenericLog(Context context, LogType type, String level, String message) {
        sendModuleLog(context, type.name(), level, message);
    }

    public static void sendAdditionalSettingsLog(Context context, String level, String message) {
        sendModuleLog(context, "AdditionalSettings", level, message);
    }

    public static void sendMultilingualLog(Context context, String level, String message) {
        sendModuleLog(context, "Multilingual", level, message);
    }

    public static void sendPerformanceLog(Context context, String level, String message) {
        sendModuleLog(context, "Performance", level, message);
    }

    public static void sendLatencyLog(Context context, String level, String message) {
        sendModuleLog(context, "Latency", level, message);
    }

    public static void sendUnifiedLoginLog(Context context, String level, String message) {
        sendModuleLog(context, "UnifiedLogin", level, message);
    }

    public static void sendTopPanelIllegalStateLog(Context context, String level, String message) {
        sendModuleLog(context, "TopPanel", level, message);
    }

    public static void sendPromptLog(Context context, String level, String message) {
        sendModuleLog(context, "Prompt", level, message);
    }

    public static void sendRICLog(Context context, String level, String message) {
        sendModuleLog(context, "RIC", level, message);
    }

    public static void sendTextCorruptionLog(Context context, String level, String message) {
        sendModuleLog(context, "TextCorruption", level, message);
    }

    /**
     * Shared path for the module-tagged senders: build the JSON body, then queue it; a
     * JSONException means nothing is queued.
     */
    private static void sendModuleLog(Context context, String module, String level, String message) {
        try {
            sendJsonLog(context, createJsonMessage(context, module, level, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one flat JSON object with module, level and message, fixed application, version and
     * env fields, and the user id nested under extra.user.id. The level is upper-cased with
     * Locale.ROOT, so info becomes INFO whatever the device locale. A null level throws
     * NullPointerException, which the send wrappers do not catch.
     */
    public static String createJsonMessage(Context context, String module, String level, String message) throws JSONException {
        return new JSONObject()
                .put("module", module)
                .put("level", level.toUpperCase(Locale.ROOT))
                .put("message", message)
                .put("application", "mobile-android")
                .put("version", "1.2.0.12")
                .put("env", "prod")
                .put("extra", new JSONObject().put("user", new JSONObject().put("id", UserIdentifier.getUserID(context))))
                .toString();
    }

    /**
     * Tags the message with the Authorization module; sendAuthLog sends the result.
     */
    protected static String createAuthLogJson(Context context, String level, String message) throws JSONException {
        return createJsonMessage(context, "Authorization", level, message);
    }

    protected static String createTextProcessorLogJson(Context context, String level, String message) throws JSONException {
        return createJsonMessage(context, "TextProcessor", level, message);
    }

    protected static String createCapiLogJson(Context context, String level, String message) throws JSONException {
        return createJsonMessage(context, "CAPI-Client", level, message);
    }


    /**
     * Runs on the IntentService worker thread, one intent at a time. An intent may carry a URL, a
     * body or both; the GET runs before the POST, and each is skipped when its extra is absent or
     * empty.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null && !TextUtils.isEmpty(url))
            doGet(url);
        String postBody = intent.getStringExtra(POST_BODY);
        if (postBody != null && !TextUtils.isEmpty(postBody))
            doPost(postBody);
    }

    /**
     * Fires a GET and discards the response: opening and closing the input stream completes the
     * request without reading the body. Any I/O error, including a malformed URL, is only printed.
     */
    private void doGet(@NonNull String url) {
        try {
            URL serverAddress = new URL(url);
            // The cast requires an https URL; any other scheme throws ClassCastException, which
            // the IOException handler does not catch.
            HttpsURLConnection connection = (HttpsURLConnection) serverAddress.openConnection();
            // Connect and read use the same timeout from Constants.
            connection.setConnectTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
            connection.setReadTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try {
                connection.connect();
                connection.getInputStream().close();
            } finally {
                // Runs even when connecting or reading throws, so the connection is always
                // released.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the body as UTF-8 JSON to the log path under BASE_URL.
     */
    private void doPost(@NonNull String postBody) {
        try {
            URL serverAddress = new URL(BASE_URL + "log");
            HttpsURLConnection connection = (HttpsURLConnection) serverAddress.openConnection();
            connection.setConnectTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
            connection.setReadTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Must be set before getOutputStream, which otherwise refuses to write a request body.
            connection.setDoOutput(true);
            try {
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.write(postBody.getBytes("UTF-8"));
                dataOutputStream.flush();
                dataOutputStream.close();
                // Reading the response code completes the exchange; the code is only logged, so a
                // server error is not retried.
                int responseCode = connection.getResponseCode();
                Log.d(TAG, "Response code: " + responseCode);
            } finally {
                // Releases the connection whether writing the body or reading the response threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
