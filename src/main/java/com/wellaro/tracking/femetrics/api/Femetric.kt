/*
 * Serializable wire form of one metric sample, holding its name, type, numeric value and key/value
 * labels, with each type written as its lowercase SerialName.
 */
package com.wellaro.tracking.femetrics.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Femetric(
    val name: String,
    val type: Type,
    val value: Double,
    val labels: List<Label> = emptyList(),
) {

    @Serializable
    data class Label(
        val key: String,
        val value: String,
    )

    enum class Type {
        @SerialName("counter")
        COUNTER,

        @SerialName("summary")
        SUMMARY,

        @SerialName("histogram")
        HISTOGRAM,
    }
}
