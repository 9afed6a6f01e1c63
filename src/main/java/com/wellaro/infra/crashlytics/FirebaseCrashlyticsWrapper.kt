package com.wellaro.infra.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.wellaro.infra.utils.IdContainer

/**
 * Crashlytics backed by Firebase. The user id and the session ids are set on each report, so a report
 * can be matched with the session it came from.
 */
class FirebaseCrashlyticsWrapper(
    private val crashlytics: javax.inject.Provider<FirebaseCrashlytics>,
    private val idContainer: IdContainer,
) : Crashlytics {
    override fun recordException(throwable: Throwable) {
        crashlytics.get().apply {
            setUserId(idContainer.userId)
            setCustomKey("sessionInstanceId", idContainer.sessionInstanceId)
            setCustomKey("editingSessionId", idContainer.editingSessionId)
            recordException(throwable)
        }
    }

    override fun setCustomKeys(vararg keys: Pair<Crashlytics.Key, Any?>) {
        val firebase = crashlytics.get()
        keys.forEach { (key, value) -> firebase.setCustomKey(key.name, value.toString()) }
    }
}
