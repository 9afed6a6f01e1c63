/*
 * Wraps an optional card layout and resolves its outcome and group through AlertOutcome when the
 * object is built.
 */
package com.wellaro.sdk.core.icore.models

import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.icore.AlertOutcome

public data class AlertCardLayout(
    private val cardLayout: SocketMessage.CapiAlertMessage.CardLayout?,
){
    /**
     * A missing layout or outcome matches no label, so the result is the default Correctness.
     */
    val outcome: AlertOutcome = AlertOutcome.mappedValueOf(cardLayout?.outcome ?: "")
    val outcomeGroup: String? = AlertOutcome.map(cardLayout?.group)
}
