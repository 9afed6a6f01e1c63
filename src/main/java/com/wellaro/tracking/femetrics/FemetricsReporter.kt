/*
 * Collects counter increments and tracked double values in memory, then turns them into Femetric
 * lists that a background worker picks up by batch id. reportMetrics builds counter, summary and
 * histogram metrics with merged labels, sends any non-empty list, clears all collected state and
 * re-arms the timeout job. send stores each list in batchMap under a new id and enqueues a
 * FemetricSendWorker carrying that id, and extract hands the batch over once. A report starts
 * after the configured timeout, first armed in init, or from track when the total count of queued
 * values reaches a positive batchSize.
 */
package com.wellaro.tracking.femetrics

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.wellaro.infra.annotation.AutoServiceLifecycle
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logV
import com.wellaro.tracking.femetrics.MetricKey.Companion.appVersion
import com.wellaro.tracking.femetrics.MetricKey.Companion.deviceModel
import com.wellaro.tracking.femetrics.MetricKey.Companion.environment
import com.wellaro.tracking.femetrics.MetricKey.Companion.osVersionShort
import com.wellaro.tracking.femetrics.MetricKey.Counter
import com.wellaro.tracking.femetrics.MetricKey.Label
import com.wellaro.tracking.femetrics.MetricKey.Value
import com.wellaro.tracking.femetrics.api.Femetric
import com.wellaro.tracking.femetrics.api.Femetric.Type.COUNTER
import com.wellaro.tracking.femetrics.api.Femetric.Type.HISTOGRAM
import com.wellaro.tracking.femetrics.api.Femetric.Type.SUMMARY
import com.wellaro.tracking.gnar.DefaultCounterTracker
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FemetricsReporter(
    private val workManager: WorkManager,
    private val dispatchers: DispatcherProvider,
    private val configuration: FemetricsConfiguration,
    private val nonObservingScope: NonObservingScope
) : DefaultCounterTracker<Counter>(), FemetricsTracker, AutoServiceLifecycle {

    /**
     * Pending timed report; reportMetrics cancels it on entry and scheduleReport replaces it
     * afterwards.
     */
    private var reportByTimeout: Job? = null
    private val commonLabels = mapOf(
        appVersion to configuration.appVersion,
        environment to configuration.environment.value,
        osVersionShort to configuration.osVersionShort,
        deviceModel to configuration.deviceModel
    )
    /**
     * All three type-specific label maps refer to this one empty map, so makeLabels gets nothing
     * extra from that argument.
     */
    private val counterLabels = mapOf<Label, String>()
    private val summaryLabels = counterLabels
    private val histogramLabels = summaryLabels
    private val values = ConcurrentHashMap<Value, Queue<Double>>()
    private val batchId = AtomicInteger(0)
    /**
     * Batches waiting for the worker, keyed by the id passed in its input data; extract removes
     * them.
     */
    private val batchMap = ConcurrentHashMap<Int, List<Femetric>>()

    init {
        // Arms the first timed report as soon as the reporter is built.
        scheduleReport()
    }

    private fun addBatch(id: Int, femetrics: List<Femetric>) {
        logD { "[Femetrics] Adding batch [$id], size: ${femetrics.size}" }
        batchMap[id] = femetrics
    }

    // Keeps sampleCount values picked at evenly spaced positions
    private fun sample(array: Collection<Double>): Collection<Double> {
        // Example: with sampleCount 5 and 11 values, max is 10 and resolution is 4, so indices
        // i*10/4 are 0, 2, 5, 7 and 10 after integer division, keeping the first and last values.
        return if (array.size > configuration.sampleCount) {
            val input = array.toMutableList()
            val max = input.size - 1
            val resolution = configuration.sampleCount - 1

            return LinkedBlockingQueue<Double>().also {
                for (i in 0..resolution) {
                    it.add(input[i * max / resolution])
                }
            }
        } else {
            array
        }
    }

    /**
     * Map addition lets later maps win on equal keys, so a common label replaces a metric label
     * with the same key. Ignored labels are dropped after merging, and each key becomes its name.
     */
    private fun makeLabels(
        metricLabels: Map<Label, String>,
        commonLabels: Map<Label, String>,
        commonMetricTypeLabels: Map<Label, String>,
        labelsToIgnore: Set<Label>
    ): List<Femetric.Label> = (metricLabels + commonLabels + commonMetricTypeLabels)
        .filterKeys { !labelsToIgnore.contains(it) }
        .mapKeys { it.key.name }
        .map { Femetric.Label(it.key, it.value) }

    private fun scheduleReport() {
        // An infinite or negative timeout turns timed reports off; a zero timeout still schedules
        // one.
        if (!configuration.timeout.isInfinite() && !configuration.timeout.isNegative()) {
            reportByTimeout = nonObservingScope.launch {
                delay(configuration.timeout)
                reportMetrics()
            }
        }
    }

    /**
     * remove hands each batch out once; an unknown or already extracted id yields an empty list.
     */
    fun extract(id: Int): List<Femetric> {
        logD { "[Femetrics] Extracting batch [$id]" }
        return batchMap.remove(id) ?: emptyList()
    }

    override fun increment(counter: Counter, value: Int) {
        counter.incrementCounter(value)
    }

    suspend fun reportMetrics() {
        withContext(dispatchers.io()) {
            // Stops the pending timed report so it does not fire on top of this one.
            reportByTimeout?.cancel()

            val counterMetrics = getCounters()
                .map {
                    Femetric(
                        name = "${configuration.prefix}${it.key.name}",
                        type = COUNTER,
                        value = it.value.toDouble(),
                        labels = makeLabels(it.key.labels, commonLabels, counterLabels, it.key.commonLabelsToIgnore)
                    )
                }

            // Values without REPORT_HISTOGRAM become SUMMARY metrics, one Femetric per kept
            // sample, all sharing the labels built once per key.
            val summaryMetrics = values
                .filter { !it.key.options.contains(Value.Option.REPORT_HISTOGRAM) }
                .flatMap { (metric, values) ->
                    val labels =
                        makeLabels(metric.labels, commonLabels, summaryLabels, metric.commonSummaryLabelsToIgnore)
                    val samples =
                        if (metric.options.contains(Value.Option.DISABLE_SAMPLING)) values else sample(values)
                    samples.map { value ->
                        Femetric(
                            name = "${configuration.prefix}${metric.name}",
                            type = SUMMARY,
                            value = value,
                            labels = labels
                        )
                    }
                }

            // Histogram values get the same sampling but use histogram-specific ignored labels and
            // a Histogram suffix on the name.
            val histogramMetrics = values
                .filter { it.key.options.contains(Value.Option.REPORT_HISTOGRAM) }
                .flatMap { (metric, values) ->
                    val labels =
                        makeLabels(metric.labels, commonLabels, histogramLabels, metric.commonHistogramLabelsToIgnore)
                    val samples =
                        if (metric.options.contains(Value.Option.DISABLE_SAMPLING)) values else sample(values)
                    samples.map { value ->
                        Femetric(
                            name = "${configuration.prefix}${metric.name}Histogram",
                            type = HISTOGRAM,
                            value = value,
                            labels = labels
                        )
                    }
                }

            val listMetric = counterMetrics + summaryMetrics + histogramMetrics
            // An empty report enqueues no worker and uses no batch id.
            if (listMetric.isNotEmpty()) {
                send(listMetric)
            }
            // Counters and values are cleared whether or not anything was sent, so each report
            // covers only data since the previous one.
            getCounters().clear()
            values.clear()

            // Re-arms the timeout so the next report follows even without further batchSize
            // triggers.
            scheduleReport()
        }
    }

    fun send(femetrics: List<Femetric>) {
        // Batch ids wrap around before overflowing
        if (batchId.get() == Int.MAX_VALUE) {
            batchId.set(0)
        }

        // getAndIncrement reserves one id for both the stored batch and the worker, and also
        // advances it for the next batch.
        val id = batchId.getAndIncrement()
        // The batch is stored before the work is enqueued, so the worker can find it by this id.
        addBatch(id, femetrics)

        val workRequest = OneTimeWorkRequestBuilder<FemetricSendWorker>()
            .setInputData(workDataOf("femetrics_batch_id" to id))
            .build()
        workManager.enqueue(workRequest)
    }

    override fun track(metricKey: Value, value: Double) {
        logV { "Track metric for the key $metricKey by $value" }
        // Queues are unbounded; a positive batchSize triggers a report instead of limiting capacity.
        val queue = values.getOrPut(metricKey) { LinkedBlockingQueue() }
        queue += value
        values[metricKey] = queue

        if (configuration.batchSize > 0) {
            // Counts every queued value across all keys, not just this key's queue.
            val valuesCount = values
                .map { it.value }
                .flatten()
                .size
            if (valuesCount >= configuration.batchSize) {
                // Each track call at or above the threshold launches its own report.
                nonObservingScope.launch {
                    reportMetrics()
                }
            }
        }
    }
}
