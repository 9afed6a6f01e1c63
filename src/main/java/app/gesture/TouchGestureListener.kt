/*
 * Converts a view's touch stream into GestureEvents sent to a GestureHost, keeping maps keyed by
 * pointer id: where each pointer went down, which touch it currently presses, and which touches
 * can still become taps or holds. onTouch handles down, move, up and cancel itself and feeds
 * selected events to a GestureDetector only to get flings back through onFling. Delayed repeat,
 * hold and long-hold messages read those same maps when they fire, so they are removed whenever
 * the maps are cleared or a pointer lifts. All of this runs on the main looper.
 */
package app.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import co.quavinia.fleksy.core.api.PressPosition
import com.syntellia.fleksy.api.FLKey
import keyboard.input.KeyboardGestureController
import keys.KeyBounds

/**
 * Turns raw touches into [GestureEvent]s for a [GestureHost]: down/up, taps,
 * drags, moves, swipes and double taps, plus delayed hold, long-hold and
 * repeat messages posted to the main-thread handler.
 */
public class TouchGestureListener(
    context: Context,
    keyboard: KeyboardGestureController,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    public enum class GestureType {
        DOWN,
        TAP,
        DRAG,
        HOLD,
        LONG_HOLD,
        REPEAT,
        SWIPE_LEFT,
        SWIPE_RIGHT,
        SWIPE_DOWN,
        SWIPE_UP,
        DOUBLE_TAP,
        MOVE,
        UP,
        DRAG_HOLD,
    }

    /**
     * Host contract for [TouchGestureListener]: the gesture-metric getters,
     * repeat/hold-mode queries, key lookup, and the receiver of gesture events.
     */
    public interface GestureHost {
        public val tapSlop: Float
        public fun isRepeatKey(key: FLKey?): Boolean
        /**
         * verticalSlop and horizontalSlop are the thresholds that isSwipe uses for vertical and
         * horizontal flings.
         */
        public val verticalSlop: Float
        /**
         * Delay before the first REPEAT and between each later one.
         */
        public val repeatDelay: Long
        /**
         * The return value counts as consumed: a consumed DOWN registers the pointer, a consumed
         * MOVE skips drag handling, and a consumed UP suppresses the tap.
         */
        public fun onGesture(event: GestureEvent): Boolean
        public val horizontalSlop: Float
        public fun isHoldKey(key: FLKey?): Boolean
        public val isLongHoldEnabled: Boolean
        public fun keyAt(position: PointF): FLKey?
        public fun isSameKey(
            first: FLKey?,
            second: FLKey?,
        ): Boolean

        /**
         * Delay for the message-4 long hold, which is scheduled only while isLongHoldEnabled is
         * true.
         */
        public val longHoldDelay: Long
    }

    /**
     * A pointer position paired with the key under it and its hold flags.
     */
    public class Touch(public val point: PointF, public val key: FLKey?) {
        /**
         * Set after a HOLD is dispatched; a held touch is not passed to the GestureDetector when
         * it lifts.
         */
        public var hold: Boolean = false
        /**
         * Set only when the host declines a LONG_HOLD, that is, when onGesture returns false.
         */
        public var longHold: Boolean = false

        override fun toString(): String =
            StringBuilder("Touch(point=").append(point)
                .append(", key=")
                .append(key)
                .append(", hold=")
                .append(hold)
                .append(", longHold=")
                .append(longHold)
                .append(')')
                .toString()

        /**
         * Hash and equality include the mutable hold flags, so a Touch's hash changes when a flag
         * is set after the Touch is stored.
         */
        override fun hashCode(): Int {
            var result = point.hashCode()
            result = result * 31 + (key?.hashCode() ?: 0)
            result = result * 31 + (if (hold) 1 else 0)
            return result * 31 + (if (longHold) 1 else 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Touch) return false
            return point == other.point && key == other.key && hold == other.hold &&
                longHold == other.longHold
        }
    }

    /**
     * A gesture's type and start/end touches plus its duration, with derived key/position accessors.
     */
    public class GestureEvent(
        public val type: GestureType,
        public val start: Touch,
        public val end: Touch?,
        public val duration: Long,
    ) {
        /**
         * Falls back to the start touch's key when there is no end touch, so events built with end
         * null report the key the pointer went down on.
         */
        public fun key(): FLKey? = endTouch().key

        public fun endTouch(): Touch = end ?: start

        /**
         * The key rectangle comes from KeyBounds; with no key an empty RectF is used.
         */
        public fun toPressPosition(): PressPosition {
            val key = key()
            return PressPosition(
                duration,
                start.point,
                endTouch().point,
                if (key != null) {
                    RectF(KeyBounds.left(key), KeyBounds.top(key), KeyBounds.right(key), KeyBounds.bottom(key))
                } else {
                    RectF()
                },
            )
        }

        override fun toString(): String =
            StringBuilder("GestureEvent(type=").append(type)
                .append(", start=")
                .append(start)
                .append(", end=")
                .append(end)
                .append(", duration=")
                .append(duration)
                .append(')')
                .toString()

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = result * 31 + start.hashCode()
            result = result * 31 + (end?.hashCode() ?: 0)
            return result * 31 + duration.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GestureEvent) return false
            return type == other.type && start == other.start && end == other.end &&
                duration == other.duration
        }
    }

    /**
     * All maps are keyed by pointer id. downTouches keeps where each pointer first went down and
     * serves as the start of MOVE events.
     */
    public val downTouches: LinkedHashMap<Int, Touch> = LinkedHashMap<Int, Touch>()
    /**
     * Holds the touch a pointer currently presses; a DRAG replaces it with the new position.
     */
    public val pressedTouches: LinkedHashMap<Int, Touch> = LinkedHashMap<Int, Touch>()
    public val pressedKeys: LinkedHashMap<Int, Touch> get() = pressedTouches
    /**
     * Holds down touches for tap and hold decisions and is also where sendDelayed takes its
     * message payload.
     */
    public val tapCandidates: LinkedHashMap<Int, Touch> = LinkedHashMap<Int, Touch>()
    /**
     * Marks pointers still allowed to fire HOLD; MOVE updates their entries, and UP and CANCEL
     * empty the map.
     */
    public val holdCandidates: LinkedHashMap<Int, Touch> = LinkedHashMap<Int, Touch>()

    public val host: GestureHost = keyboard
    public val detector: GestureDetector
    /**
     * Key and time of the last down, used to detect double taps; null until the first down.
     */
    public var lastTap: Pair<FLKey?, Long>? = null
    public val handler: Handler =
        Handler(
            Looper.getMainLooper(),
            Handler.Callback { msg ->
                val touch = if (msg.obj is Touch) msg.obj as Touch else null
                // Message codes are 1 for repeat, 2 for hold and 4 for long hold; arg1 carries the
                // pointer id and obj the down touch.
                when (msg.what) {
                    1 -> {
                        // Repeats whatever the pointer presses now, which after a drag is the new
                        // key's touch.
                        val repeat = pressedTouches[msg.arg1]
                        if (repeat != null) {
                            dispatchGesture(GestureType.REPEAT, repeat, null, 12)
                        }
                        // Re-posts itself unconditionally, so repeating continues until message 1
                        // is removed by cancelPendingMessages.
                        sendDelayed(1, msg.arg1, host.repeatDelay)
                    }

                    2 -> {
                        // The check drops a hold whose pointer has lifted or been cancelled, since
                        // UP and CANCEL clear holdCandidates.
                        if (touch != null && holdCandidates.containsKey(msg.arg1)) {
                            dispatchGesture(GestureType.HOLD, touch, null, 12)
                            // The flag is set on the down touch that tapCandidates also holds, so
                            // the later UP sees it and skips the detector.
                            touch.hold = true
                        }
                    }

                    4 -> {
                        if (touch != null && !dispatchGesture(GestureType.LONG_HOLD, touch, null, 12)) {
                            touch.longHold = true
                        }
                    }
                }
                true
            },
        )

    /**
     * Long press and the double-tap listener are turned off because holds and double taps are
     * timed by this class's own messages and lastTap.
     */
    init {
        detector = GestureDetector(context, this)
        detector.setOnDoubleTapListener(null)
        detector.setIsLongpressEnabled(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(
        view: View?,
        event: MotionEvent?,
    ): Boolean {
        if (event == null) return false
        // For MOVE the action index is 0, so this is the first pointer's id.
        val pid = event.getPointerId(event.actionIndex)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            -> {
                val touch = toTouch(event)
                // A new pointer stops any repeat, hold and long hold still pending from earlier
                // pointers.
                cancelPendingMessages()
                handler.removeMessages(4)
                // Only the first pointer of a gesture goes to the detector. A second finger
                // instead ends every pressed touch as a TAP and empties all maps, so only one
                // pointer is tracked at a time.
                if (pressedTouches.isEmpty()) {
                    detector.onTouchEvent(event)
                } else {
                    for (stale in pressedTouches.values) {
                        dispatchGesture(GestureType.TAP, stale, null, 12)
                    }
                    clearTouches()
                }
                // Only a DOWN the host consumes registers the pointer for move, tap and hold
                // tracking; tapCandidates is filled either way.
                val downConsumed = dispatchGesture(GestureType.DOWN, touch, null, 12)
                if (downConsumed) {
                    downTouches[pid] = touch
                    pressedTouches[pid] = touch
                    holdCandidates[pid] = touch
                }
                val prevTap = lastTap
                // Example: a last down at 1000 ms on key K and this down at 1250 ms on K give 250
                // < 300 and a DOUBLE_TAP. With no earlier down the interval is the whole eventTime
                // and the key compared is null.
                val interval = event.eventTime - (prevTap?.second ?: 0L)
                if (interval < 300L &&
                    host.isSameKey(prevTap?.first, touch.key)
                ) {
                    dispatchGesture(GestureType.DOUBLE_TAP, touch, null, 12)
                }
                lastTap = Pair<FLKey?, Long>(touch.key, event.eventTime)
                // This must be set before sendDelayed, which copies the touch into the message.
                tapCandidates[pid] = touch
                // Repeat wins over hold: a key the host reports as both only gets message 1.
                when {
                    host.isRepeatKey(touch.key) -> sendDelayed(1, pid, host.repeatDelay)
                    host.isHoldKey(touch.key) -> sendDelayed(2, pid, 400L)
                }
                if (host.isLongHoldEnabled) sendDelayed(4, pid, host.longHoldDelay)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(pid)
                // If the index is not below pointerCount, the event's first-pointer coordinates are
                // used.
                val point = if (pointerIndex >= event.pointerCount) {
                    PointF(event.x, event.y)
                } else {
                    PointF(event.getX(pointerIndex), event.getY(pointerIndex))
                }
                val current = Touch(point, host.keyAt(point))
                val start = downTouches[pid] ?: current.also {
                    downTouches[pid] = it
                }
                // Updated only for pointers already registered as hold candidates; the hold
                // message still carries the down touch.
                if (holdCandidates.containsKey(pid)) {
                    holdCandidates[pid] = current
                }
                // A consumed MOVE ends handling here, skipping the detector and the drag logic.
                if (dispatchGesture(GestureType.MOVE, start, current, 8)) return false
                detector.onTouchEvent(event)
                // Pointers whose DOWN was not consumed stop here.
                val pressed = pressedTouches[pid] ?: return false
                val key = pressed.key
                // Bounds are half-open: with a key spanning x from 0 to 100, x = 100 already
                // counts as off the key.
                val onOwnKey = key != null && KeyBounds.left(key) <= point.x &&
                    point.x < KeyBounds.right(key) &&
                    KeyBounds.top(key) <= point.y &&
                    point.y < KeyBounds.bottom(key)
                if (!onOwnKey) {
                    // Leaving the key cancels repeat and hold but not the long-hold message 4.
                    cancelPendingMessages()
                    dispatchGesture(GestureType.DRAG, pressed, current, 8)
                    // Later DRAGs are measured from the new key.
                    pressedTouches[pid] = current
                }
                return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            -> {
                cancelPendingMessages()
                handler.removeMessages(4)
                // UP is dispatched first; the detector and TAP are consulted only while the host
                // has not consumed it.
                var consumed = dispatchGesture(GestureType.UP, toTouch(event), null, 12)
                if (!consumed) {
                    val tap = tapCandidates[pid]
                    // A touch that fired HOLD skips the detector, so no fling is reported after
                    // it.
                    if (tap != null && !tap.hold) {
                        consumed = detector.onTouchEvent(event)
                    }
                    if (!consumed) {
                        val pressed = pressedTouches[pid]
                        if (pressed != null) {
                            // TAP goes through dispatch directly, so it keeps the up position as
                            // its end and carries the time from down to up.
                            consumed = this.dispatch(
                                GestureType.TAP,
                                pressed,
                                toTouch(event),
                                eventDuration(event),
                            )
                        }
                    }
                }
                // Only this pointer's down and pressed entries are removed, but all tap and hold
                // candidates are cleared.
                downTouches.remove(pid)
                pressedTouches.remove(pid)
                tapCandidates.clear()
                holdCandidates.clear()
                return consumed
            }

            MotionEvent.ACTION_CANCEL -> {
                cancelPendingMessages()
                handler.removeMessages(4)
                // The cancel is reported as UP with no end touch, after which all state is
                // dropped.
                dispatchMotionGesture(GestureType.UP, event, null)
                clearTouches()
                return true
            }

            else -> {
                // Other actions are only forwarded to the detector.
                detector.onTouchEvent(event)
                return false
            }
        }
    }

    /**
     * Returning true keeps the detector tracking the stream so that it can later call onFling.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        val first = e1.getPointerId(e1.actionIndex)
        // A fling whose two events name different pointers is ignored.
        if (first != e2.getPointerId(e2.actionIndex)) return false
        // Checks run left, right, up, down, and the first match wins. Velocity is negated for left
        // and up, so each test needs velocity in its own direction, while the distance test
        // ignores direction.
        return when {
            isSwipe(e1.x, e2.x, -velocityX, host.horizontalSlop) ->
                dispatchMotionGesture(GestureType.SWIPE_LEFT, e1, e2)
            isSwipe(e1.x, e2.x, velocityX, host.horizontalSlop) ->
                dispatchMotionGesture(GestureType.SWIPE_RIGHT, e1, e2)
            isSwipe(e1.y, e2.y, -velocityY, host.verticalSlop) ->
                dispatchMotionGesture(GestureType.SWIPE_UP, e1, e2)
            isSwipe(e1.y, e2.y, velocityY, host.verticalSlop) ->
                dispatchMotionGesture(GestureType.SWIPE_DOWN, e1, e2)
            else -> false
        }
    }

    public fun sendDelayed(
        what: Int,
        pointerId: Int,
        delay: Long,
    ) {
        val msg = Message.obtain()
        msg.what = what
        msg.arg1 = pointerId
        // Hold and long hold fire for the touch the pointer went down with.
        msg.obj = tapCandidates[pointerId]
        handler.sendMessageDelayed(msg, delay)
    }

    /**
     * Returns eventTime minus downTime of the first non-null event, or 0 when all are null;
     * dispatchMotionGesture passes end first, so a fling's end event is preferred.
     */
    public fun eventDuration(vararg events: MotionEvent?): Long {
        var anchor: MotionEvent? = null
        for (candidate in events) {
            if (candidate != null) {
                anchor = candidate
                break
            }
        }
        return anchor?.let { it.eventTime - it.downTime } ?: 0L
    }

    /**
     * Example with threshold 20: velocity must exceed 80 and the distance along the axis must
     * exceed 20.
     */
    public fun isSwipe(
        startCoord: Float,
        endCoord: Float,
        velocity: Float,
        threshold: Float,
    ): Boolean = velocity > threshold * 4 && Math.abs(endCoord - startCoord) > threshold

    /**
     * Bit 4 of flags drops the end touch. 12 has that bit, so HOLD, REPEAT, LONG_HOLD, DOWN and
     * the stale TAP go out with end null, while 8 keeps end for MOVE and DRAG. Duration is always
     * 0.
     */
    public fun dispatchGesture(
        type: GestureType,
        start: Touch,
        end: Touch?,
        flags: Int,
    ): Boolean = dispatch(type, start, if ((flags and 4) != 0) null else end, 0L)

    /**
     * Removes codes 1, 2 and 3. Long hold (4) is removed separately at down, up and cancel, but
     * not on a drag.
     */
    public fun cancelPendingMessages() {
        handler.removeMessages(1)
        handler.removeMessages(2)
        handler.removeMessages(3)
    }

    public fun clearTouches() {
        downTouches.clear()
        pressedTouches.clear()
        tapCandidates.clear()
        holdCandidates.clear()
    }

    /**
     * Uses the action pointer's position, so on a POINTER_DOWN or POINTER_UP it is the finger that
     * changed.
     */
    public fun toTouch(event: MotionEvent): Touch {
        val pointerIndex = event.actionIndex
        // Same fallback as MOVE when the index is not below pointerCount.
        val position = if (pointerIndex >= event.pointerCount) {
            PointF(event.x, event.y)
        } else {
            PointF(event.getX(pointerIndex), event.getY(pointerIndex))
        }
        return Touch(position, host.keyAt(position))
    }

    public fun dispatchMotionGesture(
        type: GestureType,
        start: MotionEvent,
        end: MotionEvent?,
    ): Boolean {
        val startTouch = toTouch(start)
        val endTouch = end?.let { e ->
            val pid = e.getPointerId(e.actionIndex)
            val point = if (pid >= e.pointerCount) {
                PointF(e.x, e.y)
            } else {
                PointF(e.getX(pid), e.getY(pid))
            }
            Touch(point, host.keyAt(point))
        }
        return dispatch(type, startTouch, endTouch, eventDuration(end, start))
    }

    /**
     * Every gesture reaches the host through here, and the host's return value is passed back as
     * consumed.
     */
    public fun dispatch(
        type: GestureType,
        start: Touch,
        end: Touch?,
        duration: Long,
    ): Boolean = host.onGesture(GestureEvent(type, start, end, duration))
}
