/*
 * Implements two interfaces whose methods return values built by other components, and keeps
 * shared fields, constants and static helpers in its companion. The helpers are independent of one
 * another: escaping a byte sequence with C-style and octal escapes, leniently reading longs and
 * strings from a JSONObject, opening an instrumented GET connection, wrapping an array with its
 * runtime class and length, and turning connection timeouts into an exception that names the URL
 * and connect timeout. None of the helpers needs another to be called first.
 */
package net

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import df.g2_2
import df.i2_2
import fv.t_2
import j3.h_2
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import app.utils.m0_2
import org.json.JSONObject
import rg.x_2
import app.network.plugins.o0_2
import ye.db_2
import zp.e_2

class HttpHelpers : g2_2, x_2 {

  override fun a(): Any {
    return m0_2()
  }

  override fun zza(): Any? {
    i2_2.a
    return db_2.C.zza().c()
  }

  companion object {

    @JvmField
    var activeInstance: HttpHelpers? = null

    @JvmField
    var cachedString: String? = null

    @JvmField
    val EMPTY = t_2("EMPTY")

    @JvmField
    val OFFER_SUCCESS = t_2("OFFER_SUCCESS")

    @JvmField
    val OFFER_FAILED = t_2("OFFER_FAILED")

    @JvmField
    val POLL_FAILED = t_2("POLL_FAILED")

    @JvmField
    val ENQUEUE_FAILED = t_2("ENQUEUE_FAILED")

    @JvmField
    val ON_CLOSE_HANDLER_INVOKED = t_2("ON_CLOSE_HANDLER_INVOKED")

    @JvmField
    val INSTANCE = HttpHelpers()

    /** Escapes the bytes as a quoted literal, using octal escapes for non-printable bytes. */
    @JvmStatic
    fun escapeBytes(input: h_2): String {
      // The capacity starts at the input size because escapes only ever add characters.
      val builder = StringBuilder(input.size())
      for (i in 0 until input.size()) {
        val code = input.c(i).toInt()
        // Quote, apostrophe and backslash get a backslash prefix, and control codes 7 to 13 get
        // their single-letter escapes.
        when (code) {
          34 -> builder.append("\\\"")
          39 -> builder.append("\\'")
          92 -> builder.append("\\\\")
          7 -> builder.append("\\a")
          8 -> builder.append("\\b")
          9 -> builder.append("\\t")
          10 -> builder.append("\\n")
          11 -> builder.append("\\v")
          12 -> builder.append("\\f")
          13 -> builder.append("\\r")
          else -> {
            // Printable ASCII is copied as is.
            if (code in 32..126) {
              builder.append(code.toChar())
            } else {
              builder.append('\\')
              // Any other value becomes a backslash and three octal digits, with 48 shifting each
              // digit onto '0'..'7', so 27 gives \033. The masks keep only the low eight bits.
              builder.append((((code ushr 6) and 3) + 48).toChar())
              builder.append((((code ushr 3) and 7) + 48).toChar())
              builder.append(((code and 7) + 48).toChar())
            }
          }
        }
      }
      return builder.toString()
    }

    @JvmStatic
    fun optLong(key: String, json: JSONObject): Long? {
      // opt returns null for a missing key, which falls through to the final null.
      val value = json.opt(key)
      if (value is Long) {
        return value
      }
      // Other numeric types are truncated toward zero, so 3.9 gives 3.
      if (value is Number) {
        return value.toLong()
      }
      if (value is String) {
        // Strings are parsed as a double first, so "2.5" gives 2 and "abc" gives null.
        return try {
          value.toDouble().toLong()
        } catch (e: NumberFormatException) {
          null
        }
      }
      return null
    }

    @JvmStatic
    fun optString(key: String, json: JSONObject): String? {
      val value = json.opt(key)
      if (value is String) {
        return value
      }
      // Non-string values are converted with toString, so 42 gives "42" and an explicit
      // JSONObject.NULL gives "null".
      if (value != null) {
        return value.toString()
      }
      return null
    }

    @JvmStatic
    fun fetch(url: String): e7.a_2 {
      // The Firebase Performance wrapper lets request timing be recorded. The connection is left
      // open for the returned object.
      val connection =
        FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
      connection.requestMethod = "GET"
      connection.connect()
      return e7.a_2(connection)
    }

    @JvmStatic
    fun wrapArray(array: Any): vb.b_2 {
      // Reflection works for both primitive and object arrays, and a non-array argument throws
      // IllegalArgumentException.
      val length = java.lang.reflect.Array.getLength(array)
      val type = array.javaClass
      return vb.b_2(type, length, array)
    }

    /** Runs [block] and turns connect timeouts into a timeout exception that names the request. */
    @JvmStatic
    suspend fun <T> withConnectTimeout(
      connection: HttpURLConnection,
      request: e_2,
      block: (HttpURLConnection) -> T
    ): T {
      try {
        return block(connection)
      } catch (cause: Throwable) {
        oi.b_2.h0()
        // A timeout is either a SocketTimeoutException or a ConnectException whose message
        // contains "timed out".
        val timedOut = cause is SocketTimeoutException ||
          (cause is ConnectException && cause.message?.contains("timed out") == true)
        if (timedOut) {
          // The connect timeout is read from the request's configuration, and "unknown" is
          // reported when it is absent.
          val timeoutConfig = request.a() as o0_2.a_2?
          val connectTimeout: Any = timeoutConfig?.b ?: "unknown"
          throw vp.a_2(
            "Connect timeout has expired [url=${request.a}, connect_timeout=$connectTimeout ms]",
            cause
          )
        }
        // Failures other than timeouts propagate unchanged.
        throw cause
      }
    }
  }
}
