package com.wellaro.infra.ext

import android.util.Log
import com.wellaro.infra.utils.Logger

/*
 * Logging extensions: the tag is the simple class name of the object that logs. Nothing is written
 * unless debug logging is on (Logger.enableDebugLogging) or the code runs under a test.
 */

@PublishedApi
internal fun log(priority: Int, target: Any, message: String, throwable: Throwable? = null) {
    if (!Logger.isLoggable()) return
    val tag = if (target is String) target else target.className
    val text = if (throwable != null) message + '\n' + Log.getStackTraceString(throwable) else message
    Log.println(priority, tag.take(MAX_TAG_LENGTH).ifEmpty { "Wellaro" }, text)
}

private const val MAX_TAG_LENGTH = 23

@JvmOverloads
fun Any.logV(message: String, throwable: Throwable? = null) = log(Log.VERBOSE, this, message, throwable)

@JvmOverloads
fun Any.logD(message: String, throwable: Throwable? = null) = log(Log.DEBUG, this, message, throwable)

@JvmOverloads
fun Any.logI(message: String, throwable: Throwable? = null) = log(Log.INFO, this, message, throwable)

@JvmOverloads
fun Any.logW(message: String, throwable: Throwable? = null) = log(Log.WARN, this, message, throwable)

@JvmOverloads
fun Any.logE(message: String, throwable: Throwable? = null) = log(Log.ERROR, this, message, throwable)

inline fun Any.logV(message: () -> String) {
    if (Logger.isLoggable()) log(Log.VERBOSE, this, message())
}

inline fun Any.logD(message: () -> String) {
    if (Logger.isLoggable()) log(Log.DEBUG, this, message())
}

inline fun Any.logI(message: () -> String) {
    if (Logger.isLoggable()) log(Log.INFO, this, message())
}

inline fun Any.logW(message: () -> String) {
    if (Logger.isLoggable()) log(Log.WARN, this, message())
}

inline fun Any.logE(message: () -> String) {
    if (Logger.isLoggable()) log(Log.ERROR, this, message())
}

inline fun Any.logE(throwable: Throwable?, message: () -> String) {
    if (Logger.isLoggable()) log(Log.ERROR, this, message(), throwable)
}

/** The same calls with the logging object given first, for code that has no receiver to use. */
@JvmName("logVFor")
@JvmOverloads
fun logV(target: Any, message: String, throwable: Throwable? = null) = log(Log.VERBOSE, target, message, throwable)

@JvmName("logDFor")
@JvmOverloads
fun logD(target: Any, message: String, throwable: Throwable? = null) = log(Log.DEBUG, target, message, throwable)

@JvmName("logIFor")
@JvmOverloads
fun logI(target: Any, message: String, throwable: Throwable? = null) = log(Log.INFO, target, message, throwable)

@JvmName("logWFor")
@JvmOverloads
fun logW(target: Any, message: String, throwable: Throwable? = null) = log(Log.WARN, target, message, throwable)

@JvmName("logEFor")
@JvmOverloads
fun logE(target: Any, message: String, throwable: Throwable? = null) = log(Log.ERROR, target, message, throwable)

/** Logs the throwable as an error of the target. */
fun logExceptionOrThrowDebug(target: Any, msg: String, throwable: Throwable) {
    log(Log.ERROR, target, msg, throwable)
}
