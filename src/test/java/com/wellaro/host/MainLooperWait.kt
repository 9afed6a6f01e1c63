package com.wellaro.host

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, at most [tries] times 20 ms apart, then fails. */
fun untilOnMainLooper(tries: Int = 250, done: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
