/*
 * Holds a serializable context, its highlight ranges and alternatives. addDelta moves the context
 * and every highlight offset together by one delta.
 */
package com.wellaro.sdk.core.icore.models

import com.wellaro.infra.ext.shiftedBy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransformJSON(
    @SerialName("context") var context: Context,
    @SerialName("highlights") var highlights: List<Highlights>,
    @SerialName("alternatives") var alternatives: List<Alternatives>
) {

    /**
     * Mutates this instance in place and returns it for chaining; alternatives are not touched,
     * and each offset goes through shiftedBy.
     */
    fun addDelta(delta: Int): TransformJSON {
        context.start = context.start.shiftedBy(delta)
        context.end = context.end.shiftedBy(delta)

        highlights.forEach {
            it.start = it.start.shiftedBy(delta)
            it.end = it.end.shiftedBy(delta)
        }
        return this
    }
}
