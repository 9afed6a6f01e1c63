/*
 * Keeps an on/off flag and a weak set of objects that have been reported. reportCrash records the
 * object only while enabled is true, and in debug builds it also analyzes the throwable and saves
 * a CrashShield CrashReport. isShielded reads that set back.
 */
package app.crash

import app.analysis.ErrorAnalyzer
import app.auth.BuildInfo
import app.instrument.CrashReport
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects that failed and, when enabled, reports the failure.
 */
object CrashShield {

    @JvmField
    var enabled = false

    /**
     * Backed by a WeakHashMap, so entries don't keep objects alive and drop out once those objects
     * are collected. Lookups go by equals/hashCode.
     */
    @JvmField
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun reportCrash(o: Any, e: Throwable?) {
        // While disabled, nothing is recorded, so isShielded stays false for objects reported
        // during that time.
        if (!enabled) return
        shieldedObjects.add(o)
        if (BuildInfo.isDebug()) {
            ErrorAnalyzer.analyze(e)
            CrashReport(e, CrashReport.Kind.CrashShield).save()
        }
    }

    @JvmStatic
    fun isShielded(o: Any): Boolean =
        shieldedObjects.contains(o)
}
