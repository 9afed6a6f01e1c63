/*
 * Sends analytics events as JSON batches over HTTPS POST, one event per batch. Public track calls
 * are posted to a background HandlerThread, can trigger a daily ping through PingManager, then
 * pass through doTrack. doTrack drops events with client-prefixed or reserved names or with
 * reserved property keys. Each accepted event becomes an event object, which is wrapped in a batch
 * that carries device, screen and package metadata plus an incrementing batch counter, then posted
 * synchronously. If a listener is given, it learns whether the server answered 200 or 201.
 */
package com.wellaro.gnarclient

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.view.WindowManager
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableSet
import com.wellaro.logging.Logger
import com.wellaro.tracking.Event
import com.wellaro.tracking.GnarClient
import com.wellaro.tracking.GnarUserInfo
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GnarClientImpl(url: String, private val client: String, private val clientVersionStr: String, private val containerIdStr: String, context: Context) : GnarClient() {
    private val eventsUrl: String
    private val pingManager: PingManager

    private val instanceId: String
    private val deviceIsSimulator: Boolean

    /**
     * Incremented before each batch is built, so the first batch sent carries 1.
     */
    private var batchId: Int = 0
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0

    private var containerId: String = containerIdStr
    private val clientVersion: String = clientVersionStr

    private var gnarUserInfo: GnarUserInfo? = null

    private var handler: Handler? = null
    private var packageName = "com.wellaro.android.keyboard"
    private var packageVersion = "1.9.20.3"

    init {
        // All network work started from the public track method runs on this background-priority
        // thread's looper, off the caller's thread.
        val handlerThread = HandlerThread("Gnar-Client-Thread", Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        handler = Handler(handlerThread.looper)

        eventsUrl = url + "/events"
        this.instanceId = createInstanceId()
        // Any device name containing "generic" is treated as a simulator; the result is sent as
        // deviceIsSimulator in every batch.
        deviceIsSimulator = Build.DEVICE.contains("generic")

        pingManager = PingManager(this)

        setScreenSize(context)
    }

    fun setScreenSize(context: Context) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        // getSize reports sizes for the current rotation, so width and height can swap;
        // createBatch turns them into smaller and bigger sides.
        display.getSize(size)
        this.screenWidth = size.x
        this.screenHeight = size.y
    }

    override fun setGnarUserInfo(userId: String, isTestUser: Boolean) {
        val previousGnarUserInfo = gnarUserInfo
        // No previous Gnar user => create new
        // Ignore update if the same
        if (previousGnarUserInfo == null || previousGnarUserInfo.isTestUser != isTestUser
                || previousGnarUserInfo.userId != userId) {
            // Example: calling again with the same id and test flag keeps the existing object;
            // changing either one replaces it.
            gnarUserInfo = GnarUserInfo(userId, isTestUser)
        }
    }

    override fun track(eventGroup: GnarClient.eventGroup, eventName: String, eventProperties: Map<String, Any>?, listener: GnarListener?, context: Context, sendPing: Boolean) {
        // Every step below runs later on the background thread, so this method returns before the
        // event is sent; handler is assigned only in init.
        handler!!.post {
            if (sendPing) {
                pingManager.ping(context, eventGroup)
            }

            // Goes through the public-event path, so a bare event name "ping" is rejected here.
            track(Event(eventName, eventProperties), listener)

            Logger.dlocal(TAG, "eventName: $eventName")

            if (eventProperties != null) {
                Logger.dlocal(TAG, "eventProperties: ")

                for ((key, value) in eventProperties) {
                    Logger.dlocal(TAG, "$key:$value")
                }
            }
        }
    }

    @Synchronized internal fun track(event: Event, listener: GnarListener?) {
        doTrack(event, false, listener)
    }

    /**
     * Used for pings: skips the reserved event-name check but still applies the prefix check and
     * the reserved property check.
     */
    @Synchronized internal fun trackInternal(event: Event, listener: GnarListener?) {
        doTrack(event, true, listener)
    }

    @Synchronized
    private fun doTrack(event: Event, isInternalEvent: Boolean, listener: GnarListener?) {
        // Events that are already prefixed with the client or use reserved names are silently dropped

        if (event.name.startsWith(client + "/")) {
            return
        }

        if (hasReservedPropName(event.properties)) {
            return
        }
        if (!isInternalEvent && hasReservedEventName(event.name)) {
            return
        }

        send(event, listener, false)
    }

    private fun hasReservedEventName(name: String): Boolean {
        return RESERVED_EVENT_NAMES.contains(name)
    }

    private fun hasReservedPropName(properties: Map<String, Any?>?): Boolean {
        if (properties == null)
            return false

        // Copies the keys before retainAll so the caller's map is left unchanged; any overlap,
        // such as a property named "userId", rejects the event.
        val intersection = HashSet(properties.keys)
        intersection.retainAll(RESERVED_PROPERTY_NAMES)
        return intersection.size > 0
    }

    private fun send(event: Event, listener: GnarListener?, isResend: Boolean): Boolean {
        try {
            // Reads gnarUserInfo and containerId at send time, so an update through
            // setGnarUserInfo affects only events sent later.
            val gnarEvent = createEventData(this.gnarUserInfo, event)
            val gnarBatch = createBatch(this.containerId, gnarEvent, isResend)
            makeNetworkCall(eventsUrl, gnarBatch, listener)
            return true
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }

    }

    @Throws(JSONException::class)
    private fun createBatch(containerId: String, gnarObject: JSONObject, isFromQueue: Boolean): JSONObject {
        // Runs under the lock that doTrack holds, so concurrent sends get distinct batch ids.
        batchId++
        val batchObject = JSONObject()

        // Example: a 1080x1920 portrait screen and a 1920x1080 landscape screen both report 1080
        // and 1920.
        val smallerSide = Math.min(screenWidth, screenHeight)
        val biggerSide = Math.max(screenWidth, screenHeight)

        batchObject.put("client", client)
        batchObject.put("clientVersion", clientVersion)
        batchObject.put("containerId", containerId)
        batchObject.put("instanceId", instanceId)
        batchObject.put("batchId", batchId)
        batchObject.put("events", JSONArray().put(gnarObject))
        batchObject.put("isFromQueue", isFromQueue)

        batchObject.put("deviceIsSimulator", deviceIsSimulator)
        // Build.SUPPORTED_ABIS exists from API 21, and older devices fall back to the single
        // CPU_ABI; ["arm64-v8a", "armeabi-v7a"] becomes "arm64-v8a,armeabi-v7a".
        batchObject.put("devicePlatform", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Joiner.on(',').join(Build.SUPPORTED_ABIS) else Build.CPU_ABI)
        batchObject.put("deviceModel", Build.DEVICE)
        batchObject.put("deviceName", Build.MODEL)
        batchObject.put("deviceSystemName", Build.VERSION.CODENAME)
        batchObject.put("deviceSystemVersion", Build.VERSION.SDK_INT)
        batchObject.put("screenSizeSmallerSide", smallerSide)
        batchObject.put("screenSizeBiggerSide", biggerSide)
        batchObject.put("bundleIdentifier", packageName)
        batchObject.put("bundleName", packageName)
        batchObject.put("bundleVersionShort", packageVersion)
        batchObject.put("bundleVersion", packageVersion)

        return batchObject
    }

    @Throws(JSONException::class)
    private fun createEventData(gnarUserInfo: GnarUserInfo?, event: Event): JSONObject {
        val eventObject = JSONObject()
        // put replaces existing keys, so the fixed fields written below win over any caller
        // property with the same name.
        event.properties?.let {
            for (propertyKey in it.keys) {
                eventObject.put(propertyKey, it[propertyKey])
            }
        }

        eventObject.put("eventName", client + "/" + event.name)

        //set personal parameters, if available
        gnarUserInfo?.let {
            eventObject.put("userId", it.userId)
            eventObject.put("isTest", it.isTestUser)
        }

        eventObject.put("clientDate", event.clientDate)
        eventObject.put("clientBootTime", event.secondsSinceBoot)

        return eventObject
    }

    private fun createInstanceId(): String {
        // Called once from init, so every batch from this client carries the same 8-character id.
        return randomAlphanumericString(INSTANCE_ID_LENGTH)
    }

    private fun randomAlphanumericString(targetStringLength: Int): String {
        // We have 94 printable, non-whitespace ASCII characters.
        val randomAsciiOffset = 33
        val randomAsciiUpperBound = 94
        val random = Random()
        val sb = StringBuilder()
        // Rejection sampling: draws codes 33 to 126 and keeps only letters and digits. Example: a
        // draw of 32 gives 65, 'A', which is kept; a draw of 0 gives 33, '!', which is skipped and
        // drawn again.
        while (sb.length < targetStringLength) {
            val randomChar = (random.nextInt(randomAsciiUpperBound) + randomAsciiOffset).toChar()
            if (isAlphanumeric(randomChar)) {
                sb.append(randomChar)
            }
        }
        return sb.toString()
    }

    @Synchronized
    internal fun makeNetworkCall(urlString: String, gnarObject: JSONObject, listener: GnarListener?) {
        try {
            val endpoint = URL(urlString)

            val urlParameters = gnarObject.toString()
            // The cast needs an https URL; any other connection type makes it throw
            // ClassCastException, which the IOException handler does not catch.
            val conn = endpoint.openConnection() as HttpsURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            val wr = DataOutputStream(
                    conn.outputStream)
            wr.use {
                wr.writeBytes(urlParameters)
                wr.flush()
            }

            // Reading responseCode completes the request; for error statuses, getting inputStream
            // below throws IOException, and the catch path then reports false.
            val responseCode = conn.responseCode
            Logger.dlocal(TAG, "Gnar response code: $responseCode")
            val rd = BufferedReader(
                    InputStreamReader(conn.inputStream))
            // The response body is not used; the reader is only opened and closed
            rd.use { BufferedReader::readText }
            if (listener != null) {
                // Only 200 and 201 count as success; any other code that gets this far reports
                // false.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                    listener.onTrackDone(true)
                } else {
                    listener.onTrackDone(false)
                }
            }
            return
        } catch (e: IOException) {
            //Do nothing for now
        }

        // Reached only when an IOException was thrown, since the normal path returns above.
        listener?.onTrackDone(false)
    }

    companion object {
        private val TAG = GnarClient::class.java.getSimpleName()
        /**
         * Events carrying any of these property keys are dropped by doTrack, internal ones
         * included.
         */
        private val RESERVED_PROPERTY_NAMES =
                ImmutableSet.of("batchId", "client", "clientVersion", "containerId", "eventName", "events",
                        "instanceId", "isTest", "userId", "isRecoveredContainerId")
        private val RESERVED_EVENT_NAMES = ImmutableSet.of("ping")

        private val INSTANCE_ID_LENGTH = 8

        private fun isAlphanumeric(c: Char): Boolean {
            return c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9'
        }
    }
}
