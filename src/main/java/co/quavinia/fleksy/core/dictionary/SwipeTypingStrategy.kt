package co.quavinia.fleksy.core.dictionary

import android.graphics.PointF
import co.quavinia.fleksy.core.keyboard.KeyData

/** An outside swipe-typing decoder: it gets the key layout, then the points of each gesture. */
interface SwipeTypingStrategy {
    fun onLayoutReceived(layout: String, keys: List<KeyData>)

    fun onStart(positions: List<Pair<Long, PointF>>, text: String, end: Int): String?

    fun onMove(positions: List<Pair<Long, PointF>>, text: String, end: Int): String?

    fun onRelease(positions: List<Pair<Long, PointF>>, text: String, end: Int): SwipeResult?
}
