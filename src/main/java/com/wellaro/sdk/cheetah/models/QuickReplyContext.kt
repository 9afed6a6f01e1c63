/*
 * Holds an email reply's subject, addresses and original message as PiiString values, and
 * toOuterContext copies their raw pii text into an OuterContext with a single item.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.infra.utils.PiiString
import com.wellaro.sdk.core.capi.cheetah.models.OuterContext
import com.wellaro.sdk.core.capi.cheetah.models.OuterContextItem

data class QuickReplyContext(
    val emailSubject: PiiString,
    val to: List<PiiString>,
    val from: PiiString,
    val cc: List<PiiString>,
    val originalEmailTo : List<PiiString>,
    val originalEmailFrom : PiiString,
    val originalEmailBody : PiiString
) {
    // The reply's headers become the outer metadata; the original email is the substitutable item.
    fun toOuterContext() : OuterContext {
        // Single senders are wrapped in one-element lists so each role maps to a list; an empty to
        // or cc list still keeps its key.
        return OuterContext(
            title = emailSubject.pii,
            people = mapOf(
                "to" to to.map { it.pii },
                "from" to listOf(from.pii),
                "cc" to cc.map { it.pii },
            ),
            items = listOf(
                OuterContextItem(
                    text = originalEmailBody.pii,
                    people = mapOf(
                        "from" to listOf(originalEmailFrom.pii),
                        "to" to originalEmailTo.map { it.pii },
                    )
                )
            )
        )
    }
}
