/*
 * Models metric identifiers as a sealed hierarchy: a Label names a dimension, while Counter and
 * Value pair a metric name with label values and sets of common labels to leave out.
 */
package com.wellaro.tracking.femetrics

sealed class MetricKey {

    companion object {
        /**
         * Label is a data class, so any Label built with the same name equals these shared
         * instances and matches them as a map key.
         */
        val appVersion = Label("appVersion")
        val appVersionShort = Label("appVersionShort")
        val environment = Label("environment")
        val osVersion = Label("osVersion")
        val osVersionShort = Label("osVersionShort")
        val deviceModel = Label("deviceModel")
    }

    data class Label(val name: String) : MetricKey()

    data class Counter(
        val name: String,
        val labels: Map<Label, String> = emptyMap(),
        val commonLabelsToIgnore: Set<Label> = emptySet()
    ) : MetricKey()

    data class Value(
        val name: String,
        val options: Set<Option> = emptySet(),
        val labels: Map<Label, String> = emptyMap(),
        val commonSummaryLabelsToIgnore: Set<Label> = emptySet(),
        val commonHistogramLabelsToIgnore: Set<Label> = emptySet()
    ) : MetricKey() {

        enum class Option {
            DISABLE_SAMPLING,
            REPORT_HISTOGRAM
        }
    }
}
