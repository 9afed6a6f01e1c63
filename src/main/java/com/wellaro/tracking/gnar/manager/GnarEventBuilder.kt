/*
 * Turns a tracking event into a JSON body for the queue. buildGnarBody fetches fresh parameters
 * from the provider and flattens the event's properties, name, client date and boot seconds into
 * one event object. It then wraps that object in an envelope carrying client, device, screen and
 * package fields. The instance id is generated once per process in the companion object and shared
 * by every builder. batchId is a companion counter bumped before each body, so consecutive bodies
 * carry 1, 2, 3 and so on, and each envelope holds exactly one event.
 */
package com.wellaro.tracking.gnar.manager

import android.os.Build
import com.google.firebase.remoteconfig.internal.Pg.ZMzTZPvBuzvjty
import com.google.gson.Gson
import com.wellaro.tracking.gnar.event.BaseEvent
import javax.inject.Provider
import org.json.JSONArray
import org.json.JSONObject
import java.util.Random
import kotlin.math.max
import kotlin.math.min

/**
 * GnarEventBuilder class define Gnar json body passed to queue
 */
class GnarEventBuilder(private val gnarParametersProvider: Provider<GnarParameters>) {
  /**
   * Gson in it simplest used to convert from java to json
   */
  private val gson = Gson()

  /**
   * create batch sequence number for groping
   */
  suspend fun buildGnarBody(event: BaseEvent): JSONObject {
    // A new GnarParameters is requested from the provider on every call, so the user id and test
    // flag reflect current values rather than those at construction.
    val gnarParams = gnarParametersProvider.get()
    val eventData = createEventData(event, gnarParams)
    // Prefix increment means the first body gets batchId 1; the counter lives in the companion, so
    // it is shared by all GnarEventBuilder instances and restarts only with the process.
    return buildGnarEvent(gnarParams, eventData, instanceId, ++batchId)
  }

  /**
   * create specific JSON object from event object
   */
  private suspend fun createEventData(event: BaseEvent, gnarParameters: GnarParameters): JSONObject {
    val eventData = JSONObject()
    // A null properties map is skipped, leaving only the fixed fields added below.
    event.properties?.forEach { property ->
      if (property.value is List<*>) {
        val jsonList = JSONArray()
        (property.value as List<*>).forEach { item ->
          jsonList.put(JSONObject(gson.toJson(item)))
        }
        eventData.put(property.key, jsonList)
      } else {
        // Non-list values are put unchanged; with org.json a null value removes the key instead of
        // storing it.
        eventData.put(property.key, property.value)
      }
    }
    // These fixed keys are written after the properties, so a property using the same key is
    // overwritten.
    eventData.put(EVENT_NAME, event.eventName)
    eventData.put(CLIENT_DATE, event.clientDate)
    eventData.put(CLIENT_BOOT_TIME, event.secondsSinceBoot)
    // userId and isTest are added only when a user id exists; events without one carry neither
    // key.
    gnarParameters.getUserId()?.let {
      eventData.put(USER_ID, it)
      eventData.put(IS_TEST, gnarParameters.isTestUser())
    }
    return eventData
  }

  private companion object {
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val INSTANCE_ID_LENGTH = 8
    /**
     * Mutable counter shared by all instances, read and incremented only in buildGnarBody.
     */
    private var batchId = 0
    /**
     * Computed once when the companion is first initialised, so every body from this process
     * shares the same 8-character id.
     */
    private val instanceId = createInstanceId()

    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val CLIENT = "client"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val CLIENT_VERSION = "clientVersion"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val IS_TEST = "isTest"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val USER_ID = "userId"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val CONTAINER_ID = "containerId"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val INSTANCE_ID = "instanceId"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val BATCH_ID = "batchId"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val SCREEN_SIZE_SMALLER_SIDE = "screenSizeSmallerSide"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val SCREEN_SIZE_BIGGER_SIDE = "screenSizeBiggerSide"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val BUNDLE_IDENTIFIER = "bundleIdentifier"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val BUNDLE_NAME = "bundleName"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val BUNDLE_VERSION_SHORT = "bundleVersionShort"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val BUNDLE_VERSION = "bundleVersion"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val DEVICE_MODEL = "deviceModel"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val DEVICE_PLATFORM = "devicePlatform"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val DEVICE_SYSTEM_NAME = "deviceSystemName"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val DEVICE_SYSTEM_VERSION = "deviceSystemVersion"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val EVENTS: String = "events"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val EVENT_NAME = "eventName"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val CLIENT_DATE = "clientDate"
    @Deprecated("Replace it in event names, access with {this.<key>} ")
    const val CLIENT_BOOT_TIME = "clientBootTime"

    /**
     * create unique session id for grouping
     */
    fun createInstanceId(): String = randomAlphanumericString(INSTANCE_ID_LENGTH)

    /**
     * randomAlphanumericString function that able to generate ASCII string of defined length
     */
    fun randomAlphanumericString(len: Int): String {
      val rnd = Random()
      val buff = StringBuilder()
      // Loops until len characters have been accepted, since rejected draws add nothing; a len of
      // 0 or less returns an empty string at once.
      while (buff.length < len) {
        // nextInt(94) yields 0..93, so adding 33 gives codes 33..126, printable ASCII without
        // space; a draw of 0 gives '!', which is rejected, while 32 gives 'A' (65), which is kept.
        val discriminator: Char = (rnd.nextInt(94) + 33).toChar()
        if (isAlphanumeric(discriminator)) buff.append(discriminator)
      }
      return buff.toString()
    }

    /**
     * check symbol is alpha-numeric
     */
    fun isAlphanumeric(discriminator: Char) = (discriminator in 'A'..'Z'
        || discriminator in 'a'..'z'
        || discriminator in '0'..'9')

    /**
     * buildGnarEvent wrap all information to one gnar event body
     *
     * @param gnarParameters fixed params holder
     * @param gnarEventData mutable event data
     * @param instanceId instance id
     * @param batchId batch id
     *
     * @return json encoded body
     */
    suspend fun buildGnarEvent(
      gnarParameters: GnarParameters, gnarEventData: JSONObject, instanceId: String, batchId: Int
    ): JSONObject {
      val gnarEvent = JSONObject()
      // Orientation-independent: a 1080x1920 screen and a 1920x1080 screen both report 1080 and
      // 1920.
      val screenSizeSmallerSide = min(gnarParameters.screenWidth, gnarParameters.screenHeight)
      val screenSizeBiggerSide = max(gnarParameters.screenWidth, gnarParameters.screenHeight)
      gnarEvent.put(CLIENT, gnarParameters.getClientName())
      gnarEvent.put(CLIENT_VERSION, gnarParameters.clientVersion)
      gnarEvent.put(CONTAINER_ID, gnarParameters.containerId)
      gnarEvent.put(INSTANCE_ID, instanceId)
      gnarEvent.put(BATCH_ID, batchId)
      // The events array always wraps just the single event data object passed in.
      gnarEvent.put(EVENTS, JSONArray().put(gnarEventData))
      gnarEvent.put(DEVICE_MODEL, Build.DEVICE)
      gnarEvent.put(DEVICE_PLATFORM, Build.MODEL)
      gnarEvent.put(ZMzTZPvBuzvjty.BpONbM, Build.VERSION.CODENAME)
      gnarEvent.put(DEVICE_SYSTEM_VERSION, Build.VERSION.SDK_INT)
      gnarEvent.put(SCREEN_SIZE_SMALLER_SIDE, screenSizeSmallerSide)
      gnarEvent.put(SCREEN_SIZE_BIGGER_SIDE, screenSizeBiggerSide)
      // The identifier and name fields both receive packageName, and both version fields below
      // receive packageVersion.
      gnarEvent.put(BUNDLE_IDENTIFIER, gnarParameters.packageName)
      gnarEvent.put(BUNDLE_NAME, gnarParameters.packageName)
      gnarEvent.put(BUNDLE_VERSION_SHORT, gnarParameters.packageVersion)
      gnarEvent.put(BUNDLE_VERSION, gnarParameters.packageVersion)
      return gnarEvent
    }
  }
}
