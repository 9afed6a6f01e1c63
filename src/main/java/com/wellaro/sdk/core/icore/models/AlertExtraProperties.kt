/*
 * Turns two fields of optional extra alert properties into plain booleans, evaluated once when the
 * object is built.
 */
package com.wellaro.sdk.core.icore.models

import com.wellaro.sdk.core.capi.messages.SocketMessage

public data class AlertExtraProperties(
    private val properties: SocketMessage.CapiAlertMessage.ExtraProperties?,
){
    val canBeAddedToDictionary = properties?.canBeAddedToDictionary.toBoolean()
    val isFullSentenceRewrite = properties?.fullSentenceRewrite.toBoolean()
}
