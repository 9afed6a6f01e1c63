/*
 * Drives swipe typing through the spell engine. The layout is converted to key records, each
 * gesture starts a fresh swipe session, and moves extend it. On release, the first result is
 * returned together with the results mapped to candidates. Each gesture callback runs a prediction
 * before reading the session's swipePoints.
 */
package app.spell

import android.graphics.PointF
import co.quavinia.fleksy.core.dictionary.SwipeResult
import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy
import co.quavinia.fleksy.core.keyboard.KeyData
import com.wellaro.tracking.performance.PerformanceMonitor
import geometry.PixelPoint
import spell.CharInfo
import spell.TokenSpan

class SpellSwipeTypingStrategy(
    private val mSpell: SpellEngine,
    private val performanceMonitor: PerformanceMonitor
) : SwipeTypingStrategy {

    override fun onLayoutReceived(layout: String, keys: List<KeyData>) {
        // Button keys are skipped, and each remaining key needs a non-empty label, since its first
        // character is taken. x and y are shifted back by half the width and height; for example,
        // x 50 with width 20 gives 40.
        mSpell.setupLayout(keys.filter { !it.isButton }.map {
            CharInfo(
                it.label.first(), TokenSpan(
                    PixelPoint(
                        (it.x - it.width / 2).toInt(),
                        (it.y - it.height / 2).toInt()
                    ), it.height.toInt(), (it.width.toInt())
                ),
                it.id
            )
        })
    }

    override fun onStart(
        positions: List<Pair<Long, PointF>>,
        text: String,
        end: Int
    ): String? {
        // The session clock starts at the first point's timestamp, or at the current time when
        // there are no points.
        mSpell.swipeSession = SwipePath(positions.firstOrNull()?.first ?: mSpell.timeProvider.currentTimeMillis())
        mSpell.predictSwipe(positions, text, end)
        return mSpell.swipeSession.swipePoints.firstOrNull()?.replacementText
    }

    override fun onMove(
        positions: List<Pair<Long, PointF>>,
        text: String,
        end: Int
    ): String? {
        mSpell.predictSwipe(positions, text, end)
        return mSpell.swipeSession.swipePoints.firstOrNull()?.replacementText
    }

    override fun onRelease(
        positions: List<Pair<Long, PointF>>,
        text: String,
        end: Int
    ): SwipeResult? {
        performanceMonitor.startTrace("SWIPE_GESTURE")
        mSpell.predictSwipe(positions, text, end)
        val swipePoints = mSpell.swipeSession.swipePoints
        // With no result the method returns null; candidates are mapped without a state, so they
        // carry no context.
        val result = swipePoints.firstOrNull()?.let {
            SwipeResult(it.replacementText, CandidateMapper.toCandidates(swipePoints, null))
        }
        performanceMonitor.stopTrace("SWIPE_GESTURE")
        return result
    }
}
