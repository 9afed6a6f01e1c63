/*
 * Holds one replacement record: text, before and after values, an optional expected value, pname,
 * latency and a feedback flag that can be changed later.
 */
package com.wellaro.android

data class MspellReplacementDataToCAPI(
        var autoCorrectFeedback: MspellReplacementFeedback,
        val text: String,
        val before: String,
        val after: String,
        var expected: String?,
        val pname: String,
        val latency: Long) {

    /**
     * True only when the feedback is ACCEPT, so the answer follows any later change to
     * autoCorrectFeedback.
     */
    fun isAutoCorrectFeebackAccept(): Boolean {
        return (autoCorrectFeedback == MspellReplacementFeedback.ACCEPT)
    }

    enum class MspellReplacementFeedback {
        ACCEPT, IGNORE
    }
}
