/*
 * Turns analytics events into JSON breadcrumbs prefixed with "$A$:" and hands them to the object
 * held in sink. logEvent reads sink as a Recorder, so while sink is null nothing is recorded.
 */
package app.dictionary2

import analytics.BreadcrumbSink
import android.os.Bundle
import android.util.Log
import breadcrumbs.Recorder
import breadcrumbs.SinkAware
import com.wellaro.infra.crashlytics.Crashlytics
import org.json.JSONException
import org.json.JSONObject

class CrashlyticsAnalyticsBridge : BreadcrumbSink, SinkAware {

    var sink: Any? = null

    constructor()

    constructor(crashlytics: Crashlytics) {
        sink = crashlytics
    }

    /**
     * Replaces whatever the constructor stored, including a Crashlytics instance.
     */
    override fun setRecorder(recorder: Recorder) {
        sink = recorder
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    override fun logEvent(event: Bundle, eventName: String) {
        val recorder = sink as Recorder?
        try {
            recorder?.record("\$A\$:" + serializeEvent(event, eventName))
        } catch (e: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(event: Bundle, eventName: String): String {
            val root = JSONObject()
            val parameters = JSONObject()
            val keys = event.keySet()
            for (key in keys) {
                // org.json rejects values such as non-finite doubles by throwing JSONException,
                // which the caller catches.
                parameters.put(key, event[key])
            }
            root.put("name", eventName)
            root.put("parameters", parameters)
            return root.toString()
        }
    }
}
