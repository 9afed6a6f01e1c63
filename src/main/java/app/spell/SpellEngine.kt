/*
 * Wraps the native spell core for the autocorrection, prediction and swipe strategies. The core is
 * created lazily by updateDialect; until then checkText returns nothing and swipe prediction has
 * no predictor. setupLayout records the key layout even without a core, so updateDialect can
 * replay it later. predictSwipe appends gesture points to the current swipeSession and stores the
 * resulting replacements in its pathPoints.
 */
package app.spell

import android.content.Context
import android.graphics.PointF
import android.os.Looper
import app.core.CoolerAdapter
import app.treatments.Experience
import app.treatments.ExperimentManager
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.mobile.libmspell.GPoint
import com.wellaro.mobile.libmspell.GRect
import com.wellaro.mobile.libmspell.GSize
import com.wellaro.mobile.libmspell.KeyRecord
import com.wellaro.mobile.libmspell.KeyRecordList
import com.wellaro.mobile.libmspell.TextCheckOption
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.tracking.performance.PerformanceMonitor
import com.wellaro.tracking.sumologic.SumoLogicTracker
import experiments.Experiments
import experiments.Experiments.SwipeContextExperiment.SwipeContextVariant
import geometry.PixelPoint
import perf.PerfTracer
import predict.KeyboardCoreHolder
import spell.CharInfo
import spell.MobileSpellCore
import spell.SpellReplacement as Replacement
import spell.ReplacementMapper
import spell.TimedToken
import java.util.Collections

class SpellEngine(
    private val context: Context,
    private val coolerAdapter: CoolerAdapter,
    private val performanceMonitor: PerformanceMonitor,
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker,
    timeProvider: DefaultTimeProvider,
    private val velledex: ExperimentManager,
    private val looper: Looper
) {
    /**
     * Null until updateDialect creates it; each core call goes through a null-safe chain and does
     * nothing without it.
     */
    var spellCore: MobileSpellCore? = null

    /**
     * Last layout passed to setupLayout, kept so it can be replayed once a core exists.
     */
    private var keyLayout: List<CharInfo>? = null

    val timeProvider: TimeProvider = timeProvider

    /**
     * Looked up once, on the first swipe prediction.
     */
    private val experimentGroup: Experience? by lazy {
        velledex.get(Experiments.SwipeContextExperiment)
    }

    /**
     * Built only by setupLayout while a core is present; when it is null, predictSwipe stores an
     * empty list.
     */
    private var predictor: KeyboardCoreHolder? = null
    var swipeSession = SwipePath(timeProvider.currentTimeMillis())

    /**
     * Synchronized on the engine, so checks from different strategies run one at a time. end must
     * lie within context, since only the text before it is sent to the core. Results are ordered
     * by descending confidence; a missing core or a null mapping gives an empty list.
     */
    @Synchronized
    fun checkText(
        context: String,
        end: Int,
        autocorrect: Boolean,
        completions: Boolean,
        allowsSplit: Boolean
    ): List<Replacement> {
        val trace = PerfTracer.start("INPUTLOGIC_GET_MSPELL_SUGGESTED_WORDS")
        val result = spellCore?.let {
            val options = TextCheckOption(
                autocorrect,
                completions,
                allowsSplit,
                end
            )

            ReplacementMapper.toReplacements(it.core.checkText(context.substring(0, end), options))
                ?.sortedWith(ReplacementScoreComparator())
                ?: emptyList()
        } ?: emptyList()
        trace.stop()
        return result
    }

    fun initFallbackCore(): MobileSpellCore? {
        performanceMonitor.startTrace("MSPELL_INIT_FALLBACK")
        // On failure the error is logged and reported and null is returned, so the engine stays
        // without a core; the trace is stopped in finally on both paths.
        return try {
            MobileSpellCore.create(context)
        } catch (e: Exception) {
            sumoLogicTracker.sendMspellLog(SumoLogicTracker.LogLevel.ERROR, "Error initializing mspell $e")
            logE("Error initializing mspell", e)
            null
        } finally {
            performanceMonitor.stopTrace("MSPELL_INIT_FALLBACK")
        }
    }

    /**
     * Creates the core on first use, from the bundled models Cooler puts in place, and sets its
     * dialect. False while there is no core.
     */
    fun updateDialect(dialect: Dialect): Boolean {
        if (spellCore == null && coolerAdapter.initialize()) {
            spellCore = initFallbackCore()
            // Replays a layout that arrived before the core existed, which also builds the
            // predictor.
            keyLayout?.let { setupLayout(it) }
        }
        return spellCore?.core?.setDialect(dialect.value) ?: false
    }

    fun setExperiments(experiments: Map<String, String>) {
        spellCore?.core?.setExperiments(experiments)
    }

    fun addToDictionary(word: String) {
        spellCore?.core?.addToDictionary(word)
    }

    fun addContactName(name: String) {
        spellCore?.core?.addContactName(name)
    }

    fun setupLayout(keys: List<CharInfo>) {
        keyLayout = keys

        spellCore?.let {
            val krl = KeyRecordList()
            for (key in keys) {
                krl.add(
                    KeyRecord(
                        key.code,
                        key.character.isLetter(),
                        key.character.isWhitespace(),
                        key.character,
                        GRect().apply {
                            // Each key's rectangle uses its token as the origin, plus its width
                            // and height, all widened to Double.
                            val keyOrigin = key.key.token

                            val gPoint = GPoint()
                            gPoint.x = keyOrigin.x.toDouble()
                            gPoint.y = keyOrigin.y.toDouble()

                            val gSize = GSize()
                            gSize.width = key.key.width.toDouble()
                            gSize.height = key.key.height.toDouble()

                            origin = gPoint
                            size = gSize
                        }
                    )
                )
            }

            it.core.setupLayout(krl)
            predictor = KeyboardCoreHolder(4, it.core)
        } ?: run {
            // Without a core, any earlier predictor is dropped.
            predictor = null
        }
    }

    fun predictSwipe(
        points: List<Pair<Long, PointF>>,
        context: String,
        end: Int
    ) {
        val trace = PerfTracer.start("SWIPE_MSPELL_PREDICT")

        if (looper.isCurrentThread) {
        }

        // Each point's time is stored relative to the session start, and a negative y is clamped
        // to 0. The sorted flag lives on the session: a point with negative y sets it, and the
        // next point with negative y stops the loop. For example, y values 10, -5, -7 add (x,10)
        // and (x,0) and then stop.
        swipeSession.apply {
            for ((time, point) in points) {
                if (point.y < 0 && sorted) {
                    break
                }

                this.points.add(
                    TimedToken(
                    PixelPoint(
                        point.x.toInt(),
                        if (point.y.toInt() < 0) {
                            0
                        } else {
                            point.y.toInt()
                        }),
                        time - startAt))

                sorted = point.y < 0
            }
        }

        // CONTROL sends no left context; TEST and any other value, null included, send a window of
        // up to 50 characters before end.
        val (leftContext, overPanSize) = when (experimentGroup) {
            SwipeContextVariant.CONTROL -> "" to 0
            SwipeContextVariant.TEST -> contextWindow(end, context)
            else -> contextWindow(end, context)
        }

        val swipePoints = swipeSession.points
        val maybePathPoints: List<Replacement>? = predictor?.let {
            synchronized(it) {
                // An empty session skips the predictor call.
                if (swipePoints.isEmpty()) {
                    Collections.emptyList()
                } else {
                    ReplacementMapper.toReplacements(
                        it.predict(swipePoints, leftContext, overPanSize, false)
                    )
                }
            }
        }

        swipeSession.pathPoints = maybePathPoints ?: emptyList()

        trace.stop()
    }

    /**
     * The arguments are swapped so higher confidence sorts first; for example, 0.2 and 0.9 end up
     * ordered 0.9, 0.2. Every element must be a Replacement, or the cast throws.
     */
    private class ReplacementScoreComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as Replacement).confidence, (a as Replacement).confidence)
        }
    }

    companion object {
        private const val MAX_CONTEXT_LENGTH = 50

        /**
         * Both bounds are clamped into the string. For example, end 120 in a 100-character context
         * gives characters 70..100 and a size of 30. The second value is always the window's
         * length.
         */
        private fun contextWindow(end: Int, context: String): Pair<String, Int> {
            val bounds = 0..context.length
            val leftContext = context.subSequence(
                (end - MAX_CONTEXT_LENGTH).coerceIn(bounds),
                end.coerceIn(bounds)
            )
            return leftContext.toString() to leftContext.length
        }
    }
}
