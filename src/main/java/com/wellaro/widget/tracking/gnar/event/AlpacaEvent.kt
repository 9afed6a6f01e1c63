package com.wellaro.widget.tracking.gnar.event

import com.wellaro.tracking.gnar.event.BaseEvent

/**
 * GNAR events of the floating assistant ("Alpaca") app. Only the events its callers in the build
 * send are written here.
 */
sealed class AlpacaEvent(name: String, properties: Map<String, Any?>? = null) :
    BaseEvent(EVENT_PREFIX + name, properties) {

    class EmailLoginButtonClickEvent : AlpacaEvent("emailLoginButtonClick")

    class EmailLoginFormShowEvent : AlpacaEvent("emailLoginFormShow")

    class EmailLoginFormFailEvent : AlpacaEvent("emailLoginFormFail")

    class EmailLoginFormCloseEvent : AlpacaEvent("emailLoginFormClose")

    class EmailLoginFormSuccessEvent(elapsedSinceLastLogoutSec: Long) :
        AlpacaEvent("emailLoginFormSuccess", mapOf("elapsedSinceLastLogoutSec" to elapsedSinceLastLogoutSec))

    companion object {
        const val EVENT_PREFIX = "androidAlpaca/"
    }
}
