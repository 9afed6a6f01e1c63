/*
 * Collects analytics events on Android and posts each one as JSON to the server's /events
 * endpoint, wrapped in a batch with device and app details. Public track calls are posted to one
 * background handler thread. There an optional daily ping runs first, and the event then passes
 * doTrack's filters. Sending needs both setGnarUserInfo and setContext to have run. Until then,
 * events without a listener wait in an in-memory queue, which is drained before the next event is
 * sent.
 */
package com.wellaro.gnarclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnarClient {
  private static final int INSTANCE_ID_LENGTH = 8;
  /**
   * Keys the client writes itself into event or batch JSON; an event whose properties use any of
   * them is dropped, so caller data can never overwrite them.
   */
  private static final ImmutableSet<String> RESERVED_PROPERTY_NAMES =
      ImmutableSet.of(
          "batchId",
          "client",
          "clientVersion",
          "containerId",
          "eventName",
          "events",
          "instanceId",
          "isTest",
          "userId"
      );
  /**
   * Event names that only trackInternal may send, as the ping does.
   */
  private static final ImmutableSet<String> RESERVED_EVENT_NAMES = ImmutableSet.of("ping");

  /**
   * These five are filled by setContext and read when a batch is built; containerId also gates
   * isReady.
   */
  private int screenWidth;
  private int screenHeight;
  private String packageName;
  private String packageVersion;
  private String containerId;

  private final String client;
  private final String clientVersion;
  private final String instanceId;
  private final boolean deviceIsSimulator;
  private final String eventsUrl;
  private final PingManager pingManager;

  /**
   * Every public track call runs here, so events are processed one at a time in posting order.
   */
  private volatile Handler handler;

  /**
   * Events tracked before the client was ready and with no listener; held only in memory.
   */
  private final Queue<Event> offlineEventsQueue;

  private GnarUserInfo gnarUserInfo;

  /**
   * Incremented before each batch is built, so the first batch carries 1.
   */
  private int batchId;

  public GnarClient(@NonNull String baseUrl, @NonNull String client, @Nullable String clientVersion) {
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    HandlerThread handlerThread = new HandlerThread("Gnar-Client-Thread", Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

    offlineEventsQueue = new LinkedList<>();

    eventsUrl = baseUrl + "/events";
    instanceId = createInstanceId();
    this.client = client;
    this.clientVersion = clientVersion;
    deviceIsSimulator = Build.DEVICE.contains("generic");
    batchId = 0;
    pingManager = new PingManager(this);
  }

  public void setGnarUserInfo(@NonNull String userId, boolean isTest) {
    gnarUserInfo = new GnarUserInfo(userId, isTest);
  }

  public static class GnarUserInfo {
    private final String userId;
    private final boolean isTestUser;

    public GnarUserInfo(@NonNull String userId, boolean isTestUser) {
      this.userId = userId;
      this.isTestUser = isTestUser;
    }
  }

  /**
   * Captures app and display details once, so batches need no Context; a missing package or null
   * info leaves the version as -1. It also sets the container id, the other half of isReady.
   */
  @SuppressLint("HardwareIds")
  public synchronized void setContext(Context context, String containerId) {
    this.containerId = containerId;
    packageName = context.getApplicationContext().getPackageName();
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      packageVersion = packageInfo!=null? packageInfo.versionName:"-1";
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      packageVersion = "-1";
    }

    WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowService.getDefaultDisplay();
    Point screenSize = new Point();
    // getSize follows the current orientation, so width and height can swap between calls;
    // createBatch orders them by size.
    display.getSize(screenSize);
    screenWidth = screenSize.x;
    screenHeight = screenSize.y;
  }

  /**
   * Tracks an arbitrary event, sending a ping first if one is due.
   */
  public void track(@NonNull final String eventName, @Nullable final Map<String, Object> properties,
      @Nullable final GnarListener listener, @NonNull final Context context) {
    track(eventName, properties, listener, context, true);
  }

  /**
   * Tracks an arbitrary event on the client thread.
   */
  public void track(@NonNull final String eventName, @Nullable final Map<String, Object> properties,
      @Nullable final GnarListener listener, @NonNull final Context context, final boolean trackPing) {
    // Keeps preference reads and network I/O off the caller's thread; the Event, and so its
    // timestamps, is created when the runnable runs, not when track is called.
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            if (trackPing) {
              pingManager.ping(context);
            }
            track(new Event(eventName, properties), listener);
          }
        }
    );
  }

  /**
   * Unlike the public overloads, this runs on the calling thread and skips the ping check.
   */
  synchronized void track(Event event, GnarListener listener) {
    doTrack(event, false, listener);
  }

  synchronized void trackInternal(@NonNull Event event, @Nullable GnarListener listener) {
    doTrack(event, true, listener);
  }

  /**
   * Dropped events get no listener callback. With client app, the name app/open is dropped, since
   * createEventData adds the prefix itself and would make app/app/open.
   */
  private synchronized void doTrack(@NonNull Event event, boolean isInternal, @Nullable GnarListener listener) {
    if (event.name.startsWith(client + "/") || hasReservedPropName(event.properties)
        || (!isInternal && hasReservedEventName(event.name))) {
      return;
    }

    if (isReady()) {
      // Queued events go first, so older events are sent before the new one.
      sendFromQueue();
      send(event, listener, false);
    }
    else {
      // With a listener, the failure is reported at once and the event is not kept.
      if (listener != null) {
        listener.onTrackDone(false);
      }
      else {
        offlineEventsQueue.add(event);
      }
    }
  }

  private boolean hasReservedEventName(String eventName) {
    return RESERVED_EVENT_NAMES.contains(eventName);
  }

  private boolean hasReservedPropName(Map<String, Object> properties) {
    if (properties == null) {
      return false;
    }

    // Copies the key set so retainAll leaves the caller's map untouched; what remains are the
    // reserved keys present.
    Set<String> reservedKeys = new HashSet<>(properties.keySet());
    reservedKeys.retainAll(RESERVED_PROPERTY_NAMES);
    return reservedKeys.size() > 0;
  }


  /**
   * Returns false only when user info or container id is missing or the JSON cannot be built; the
   * network outcome reaches only the listener.
   */
  private boolean send(@NonNull Event event, @Nullable GnarListener listener, boolean fromQueue) {
    if (gnarUserInfo == null) {
      return false;
    }
    if (containerId == null) {
      return false;
    }

    try {
      JSONObject eventData = createEventData(gnarUserInfo, event);
      JSONObject batchData = createBatch(containerId, eventData, fromQueue);
      makeNetworkCall(eventsUrl, batchData, listener);
    }
    catch (JSONException ex) {
      ex.printStackTrace();
      return false;
    }

    return true;
  }

  private JSONObject createBatch(final String containerId, JSONObject eventData, boolean fromQueue) throws JSONException {
    batchId++;

    JSONObject body = new JSONObject();

    // Orders the sides by size, so 1920x1080 and 1080x1920 both give A=1080 and B=1920.
    int screenSizeA = Math.min(screenWidth, screenHeight);
    int screenSizeB = Math.max(screenWidth, screenHeight);

    body.put("client", client);
    body.put("clientVersion", clientVersion);
    body.put("containerId", containerId);
    body.put("instanceId", instanceId);
    body.put("batchId", batchId);
    body.put("events", new JSONArray().put(eventData));

    body.put("isFromQueue", fromQueue);

    body.put("deviceIsSimulator", deviceIsSimulator);

    // SUPPORTED_ABIS exists from Lollipop on and is joined with commas; older releases give the
    // single CPU_ABI.
    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
      body.put("devicePlatform", Joiner.on(',').join(Build.SUPPORTED_ABIS));
    }
    else {
      //noinspection deprecation
      body.put("devicePlatform", Build.CPU_ABI);
    }
    body.put("deviceModel", Build.DEVICE);

    body.put("deviceName", Build.MODEL);
    body.put("deviceSystemName", Build.VERSION.CODENAME);
    body.put("deviceSystemVersion", Build.VERSION.SDK_INT);
    body.put("screenSizeA", screenSizeA);
    body.put("screenSizeB", screenSizeB);

    body.put("bundleIdentifier", packageName);
    body.put("bundleName", packageName);
    body.put("bundleVersionShort", packageVersion);
    body.put("bundleVersion", packageVersion);

    return body;
  }

  private JSONObject createEventData(GnarUserInfo gnarUserInfo, Event event)
      throws JSONException {
    JSONObject data = new JSONObject();

    // Properties go in first and the client's own fields after; doTrack has already refused
    // reserved keys.
    if (event.properties!=null) {
      for (String propertyName : event.properties.keySet()) {
        Object propertyValue = event.properties.get(propertyName);
        if (propertyValue instanceof Boolean) {
          data.put(propertyName, ((Boolean) propertyValue).booleanValue());
        } else {
          data.put(propertyName, propertyValue);
        }
      }
    }

    // Event open sent by client app is stored as app/open.
    data.put("eventName", client + "/" + event.name);
    data.put("userId", gnarUserInfo.userId);
    data.put("isTest", gnarUserInfo.isTestUser);
    data.put("clientDate", event.clientDate);
    data.put("clientBootTime", event.secondsSinceBoot);
    return data;
  }

  private void sendFromQueue() {
    if (offlineEventsQueue.isEmpty()) {
      return;
    }

    // The size is fixed first because failed events are re-added to the tail. With three queued
    // and the second failing, each is tried once, and only the second is left.
    int size = offlineEventsQueue.size();
    for (int i = 0; i < size; i++) {
      Event storedEvent = offlineEventsQueue.remove();
      boolean success = send(storedEvent, null, true);
      if (!success) {
        offlineEventsQueue.add(storedEvent);
      }
    }
  }

  //region background helpers
  private String createInstanceId() {
    return randomAlphanumericString(INSTANCE_ID_LENGTH);
  }

  private static Boolean isAlphanumeric(char c) {
    return (c>='A' && c<='Z') || (c>='a' && c<='z') || (c>='0' && c<='9');
  }

  private static String randomAlphanumericString(int length) {
    Random rand = new Random();
    StringBuilder sb = new StringBuilder();

    while (sb.length()<length) {
      // nextInt(127 - '!') yields 0 to 93, so adding '!' gives codes 33 to 126; non-alphanumerics
      // are drawn again until the length is reached.
      char c = (char)(rand.nextInt(127-'!')+'!');
      if (isAlphanumeric(c)) {
        sb.append(c);
      }
    }

    return sb.toString();
  }

  private boolean isReady() {
    return gnarUserInfo != null && containerId != null;
  }

  /**
   * Blocks on network I/O while holding this client's lock. Success is 200 or 201; for error
   * statuses getInputStream throws, so the failure reaches the listener through the catch block.
   */
  synchronized void makeNetworkCall(String url, JSONObject body, GnarListener listener) {
    BufferedReader bufferedReader = null;
    try {
      URL urlObject = new URL(url);
      String urlParameters = body.toString();
      HttpsURLConnection conn;

      conn = (HttpsURLConnection) urlObject.openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/json");
      DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

      try {
        wr.writeBytes(urlParameters);
        wr.flush();
      } finally {
        wr.close();
      }

      int responseCode = conn.getResponseCode();
      Log.d("ContentValues", "Gnar response code: " + responseCode);

      bufferedReader =
          new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String inputLine;
      StringBuffer response = new StringBuffer();
      // The body is read in full, but only the status code decides the result.
      while ((inputLine = bufferedReader.readLine())!=null) {
        response.append(inputLine);
      }

      if (listener!=null) {
        // 200 or 201 is fine
        if (responseCode==HttpsURLConnection.HTTP_OK || responseCode==HttpsURLConnection.HTTP_CREATED) {
          listener.onTrackDone(true);
        }
        else { // failure otherwise
          listener.onTrackDone(false);
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      if (listener!=null) {
        listener.onTrackDone(false);
      }
    }
    finally {
      if (bufferedReader!=null) {
        try {
          bufferedReader.close();
        }
        catch (IOException e) {
          Log.d("ContentValues", "Unable to close input connection");
        }
      }
    }
  }
  //endregion

  public static class Event {
    /**
     * Timestamps are taken at construction, so queued events keep the time they were created.
     */
    private String name;
    private Map <String, Object> properties;
    private Date clientDate;
    private long secondsSinceBoot;

    public Event(@NonNull String name, @Nullable Map <String, Object> properties){
      this.name = name;
      this.properties = properties;
      this.clientDate = new Date();
      // elapsedRealtime counts from boot, including sleep; the conversion truncates, so 90,500 ms
      // becomes 90 seconds.
      this.secondsSinceBoot = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());
    }
  }
}
