/*
 * Holds event rules parsed from a JSON config response and answers which restrictive type applies
 * to an event parameter. loadRules reads the cached body for the current app id, clears both
 * shared collections and refills them. getMatchedRuleType scans a copy of rules. Each top-level
 * JSON key is an event name, and its object may carry a restrictive_param map and a
 * process_event_name flag. Both entry points return early when CrashShield reports this object as
 * shielded, and they hand any Throwable to CrashShield.reportCrash.
 */
package app.events

import android.util.Log

import app.crash.CrashShield
import app.auth.AppContextProvider

import settings.ConfigRepository2
import settings.JsonMaps

import org.json.JSONObject

import java.util.concurrent.CopyOnWriteArraySet

object EventRuleStore {
    class EventRule internal constructor(var eventName: String?, var restrictiveParams: MutableMap<String?, String?>?) {
    }

    private val TAG: String = EventRuleStore::class.java.canonicalName
    public var restrictiveEnabled: Boolean = false
    public val rules: ArrayList<EventRule?>? = ArrayList<EventRule?>()
    public val processEventNames: CopyOnWriteArraySet<String?>? = CopyOnWriteArraySet<String?>()

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashShield.isShielded(this)) {
            return null
        }
        try {
            try {
                // Scans a copy, so clearing or refilling rules during the scan does not alter the
                // list this loop walks.
                val tmpRules: MutableList<EventRule?> = ArrayList<EventRule?>(rules)
                for (rule in tmpRules) {
                    if (rule != null) {
                        if (eventName == rule.eventName) {
                            for (param in rule.restrictiveParams!!.keys) {
                                if (paramName == param) {
                                    // Returns the first match: for rule purchase with
                                    // restrictive_param {card: "1"},
                                    // getMatchedRuleType("purchase", "card") gives "1", and no
                                    // match gives null.
                                    return rule.restrictiveParams!!.get(param)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
            return null
        } catch (th: Throwable) {
            CrashShield.reportCrash(this, th)
            return null
        }
    }

    fun loadRules() {
        if (CrashShield.isShielded(this)) {
            return
        }
        try {
            val json: String? = ConfigRepository2.getResponse(AppContextProvider.getAppId(), false)?.getBody()
            // A missing or empty body returns before clearing, so the previously loaded rules stay
            // in place.
            if ((json == null || json!!.isEmpty())) {
                return
            }
            // Parsing happens before the clears, so a body that JSONObject rejects leaves the old
            // rules untouched.
            val jsonObject: JSONObject = JSONObject(json)
            (rules)!!.clear()
            (processEventNames)!!.clear()
            for (key in jsonObject.keys()) {
                val ruleValue: JSONObject? = jsonObject.optJSONObject(key)
                if ((ruleValue != null)) {
                    val restrictiveParams: JSONObject? = ruleValue.optJSONObject("restrictive_param")
                    val rule: EventRule = EventRule(key, HashMap<String?, String?>())
                    // Only events with a restrictive_param object enter rules, while
                    // process_event_name is checked on its own for every object-valued key.
                    if (restrictiveParams != null) {
                        rule.restrictiveParams = JsonMaps.toStringMap(restrictiveParams)
                        (rules)!!.add(rule)
                    }
                    if (ruleValue.has("process_event_name")) {
                        (processEventNames)!!.add(rule.eventName)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashShield.reportCrash(this, th)
        }
    }
}
