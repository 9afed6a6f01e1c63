/*
 * Connects the CAPI service, the alerts model, the delta generator and the shifting policy through
 * flows that are collected in the session scope. Calling setupSession starts those collectors.
 * Text given to replaceWith goes to the delta generator, whose deltas are sent to CAPI; CAPI's
 * SubmitSent events flow back into the generator. Alert events from CAPI update the alerts model,
 * and shift outcomes move alert positions. Accept, ignore and dictionary actions update the model
 * first, then either send feedback or, when offline, record the id locally.
 */
package com.wellaro.sdk.core.icore

import com.wellaro.auth.AuthData
import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.core.alerts.AlertsModel
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.health.CapiHealthCollector
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.delta.DeltaGenerator
import com.wellaro.sdk.core.shift.ShiftingPolicy
import com.wellaro.sdk.core.utils.ResourceProvider
import com.wellaro.sdk.core.utils.StringProvider
import com.wellaro.sdk.di.ActiveSessionScope
import com.wellaro.sdk.di.CapiDispatcher
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager
import com.wellaro.sdk.monitor.SessionDataCollector

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.json.JSONException
import org.json.JSONObject

import java.util.concurrent.atomic.AtomicInteger

/**
 * Incapsulates all text processing related functionallity.
 */
    class TextProcessor(
        @ActiveSessionScope private val scope: CoroutineScope,
        @CapiDispatcher private val capiDispatcher: CoroutineDispatcher,
        private val capiManager: CapiManager,
        private val alertsModel: AlertsModel,
        private val filteredAlertIdManager: FilteredWordsManager<Int>,
        private val shiftingPolicy: ShiftingPolicy,
        private val deltaGenerator: DeltaGenerator,
        private val sessionDataCollector: SessionDataCollector,
        private val capiHealthCollector: CapiHealthCollector,
        private val stringProvider: StringProvider,
        private val resourceProvider: ResourceProvider
    ) {

        /**
         * These re-expose the underlying CAPI and alerts-model flows without transforming them.
         */
        val capiEvents: Flow<CapiEvent> = capiManager.capiEvents
        val toneEvents: Flow<CapiEvent.ToneDetected> = capiManager.toneEvents
        val alertEvents: Flow<AlertEvent> = alertsModel.alertEvents

        /**
         * Read only by dump and toString; setupSession and start set it back to zero.
         */
        private val inflightRequests = AtomicInteger(0)

        /**
         * flowOn runs the upstream collection on capiDispatcher. launchIn binds the job to the
         * session scope, so cancelling that scope ends it.
         */
        private fun observeAlertEvents() = alertEvents
            .onEach(sessionDataCollector::onAlertEventReceived)
            .flowOn(capiDispatcher)
            .launchIn(scope)

        /**
         * Each AlertReceived alert is parsed with the resource and string providers before it is
         * added. Event types not listed are ignored here. Every event, handled or not, reaches
         * sessionDataCollector after the model step.
         */
        private fun observeCapiEvents() = capiManager.capiEvents
            .onEach { event ->
                when (event) {
                    is CapiEvent.AlertReceived -> alertsModel.add(
                        Alert.enhanceParsing(Alert(event.capiAlert), resourceProvider, stringProvider)
                    )
                    is CapiEvent.AlertRemoved -> alertsModel.remove(event.alertId)
                    is CapiEvent.Finished -> {
                        // Health stats see the finished revision before the alerts model closes
                        // it.
                        capiHealthCollector.onRevisionFinished()
                        alertsModel.finishRevision(event.revision)
                    }
                    is CapiEvent.Started -> capiHealthCollector.onCapiStarted()
                    else -> Unit
                }
            }
            .onEach(sessionDataCollector::onCapiEventReceived)
            .flowOn(capiDispatcher)
            .launchIn(scope)

        /**
         * Each delta is counted as a check request in both the session and health stats before its
         * text, delta and document length go to CAPI.
         */
        private fun observeGeneratedDeltas() = deltaGenerator.delta
            .onEach {
                sessionDataCollector.onCheckTextRequestSent()
                capiHealthCollector.onCheckTextRequested()
                capiManager.submitChange(
                    it.text,
                    it.delta,
                    it.documentLength
                )
            }
            .flowOn(capiDispatcher)
            .launchIn(scope)

        /**
         * Each shift outcome moves alert positions by its start index and offset, so the alerts
         * stay aligned with the edited text.
         */
        private fun observeShiftingPolicyOutcome() {
            shiftingPolicy
                .shift
                .onEach { alertsModel.shiftAlerts(it.startIndex, it.shiftingOffset) }
                .flowOn(capiDispatcher)
                .launchIn(scope)
        }

        /**
         * This collector has no flowOn, so it runs on the scope's own dispatcher. It reports the
         * sent text and its insert and delete lengths back to the delta generator.
         */
        private fun observeTextSubmitted() {
            capiManager
                .capiEvents
                .filterIsInstance<CapiEvent.SubmitSent>()
                .onEach {
                    deltaGenerator.onTextChangeSubmitted(it.text, it.insertLength, it.deleteLength)
                }
                .launchIn(scope)
        }

        private fun resetLocalVariables() {
            inflightRequests.set(0)
        }

        suspend fun acceptAlert(
            isOffline: Boolean,
            alertId: Int,
            edit: WellaroEdit,
            word: String
        ) {
            // The model changes whether or not the device is online. Only online does the delta
            // generator hear of the applied alert, and only then is accept feedback sent.
            alertsModel.apply(alertId)
            if (isOffline) {
            } else {
                deltaGenerator.onAlertApplied()
                capiManager.sendFeedback(Feedback.ACCEPT, alertId, word)
            }
        }

        /**
         * When offline, the id goes to the filtered-words manager instead of being sent to CAPI as
         * feedback.
         */
        suspend fun addToDictionary(isOffline: Boolean, alertId: Int, word: String) {
            alertsModel.addToDictionary(alertId)
            if (isOffline) {
                filteredAlertIdManager.addToDictionary(alertId)
            } else {
                capiManager.sendFeedback(Feedback.ADD_TO_DICTIONARY, alertId, word)
            }
        }

        fun destroy() {
            capiManager.destroy()
        }

        /**
         * A JSONException is printed, and the object is still returned, possibly empty.
         */
        fun dump(): JSONObject {
            val result = JSONObject()
            try {
                result.put("pendingRequests", inflightRequests.get())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Same pattern as addToDictionary: the model is updated first, then the id is recorded
         * locally or reported to CAPI.
         */
        suspend fun ignoreAlert(isOffline: Boolean, alertId: Int) {
            alertsModel.ignore(alertId)
            if (isOffline) {
                filteredAlertIdManager.ignore(alertId)
            } else {
                capiManager.sendFeedback(Feedback.IGNORE, alertId)
            }
        }

        /**
         * The same text feeds both: deltas reach CAPI through observeGeneratedDeltas, and shifts
         * reach the alerts model through observeShiftingPolicyOutcome.
         */
        suspend fun replaceWith(text: CurrentText) {
            deltaGenerator.submitText(text)
            shiftingPolicy.submitText(text)
        }

        /**
         * This clears only the binder and the ignored ids; collectors and the CAPI connection keep
         * running.
         */
        suspend fun reset() {
            alertsModel.resetBinder()
            filteredAlertIdManager.clearIgnored()
        }

        suspend fun sendToneFeedback(correlationId: String?, name: String, feedback: Feedback) {
            capiManager.sendToneFeedback(correlationId, name, feedback)
        }

        /**
         * The counter is reset before the collectors launch. Each call launches a fresh set of
         * collectors without cancelling the earlier ones.
         */
        fun setupSession() {
            resetLocalVariables()
            observeCapiEvents()
            observeTextSubmitted()
            observeAlertEvents()
            observeGeneratedDeltas()
            observeShiftingPolicyOutcome()
        }

        suspend fun start(
            authData: AuthData,
            locale: String,
            dialect: Dialect
        ) {
            // A new connection's document is empty. The deltas start from no text before the
            // connection opens, so a change sent before CAPI reports its start is kept as the base.
            deltaGenerator.onCapiStarted()
            capiManager.startCapiService(
                authData,
                locale,
                dialect
            )

            // The counter is cleared only after startCapiService returns.
            resetLocalVariables()
        }

    /**
     * This stops the service only; destroy is the call that tears the CAPI manager down.
     */
    suspend fun stop() {
        capiManager.stopCapiService()
    }

        /**
         * Joins the pending count and the CAPI manager's own string into one trimmed line.
         */
        override fun toString(): String {
            return """(
                | pendingRequests=${inflightRequests.get()}capi=${capiManager}
                |)""".trimMargin()
        }
}
