package com.wellaro.sdk.core.delta

import com.wellaro.infra.utils.DefaultSdkTimeProvider
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.shift.SubmitDelta
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The deltas a connection is sent are made against that connection's document. */
@OptIn(ExperimentalCoroutinesApi::class)
class DeltaGeneratorTest {

    @Test
    fun aDeltaAgainstTheOldDocumentStillInTheDebounceIsNotSentAfterANewStart() = runTest {
        val generator = DeltaGenerator(StandardTestDispatcher(testScheduler), DeltaDebounce(DefaultSdkTimeProvider()), NoOpSumoLogicTracker())
        val sent = mutableListOf<SubmitDelta>()
        backgroundScope.launch { generator.delta.collect { sent += it } }
        runCurrent()
        generator.submitText(CurrentText("Hello there w"))
        runCurrent()
        generator.onTextChangeSubmitted("Hello there w", 0, 0)
        // A letter waits in the debounce (against the 13 characters of the old document) when the new start comes.
        generator.submitText(CurrentText("Hello there wo"))
        runCurrent()
        generator.onCapiStarted()
        // Past the debounce (advanceUntilIdle does not wait for the collector, a background task).
        advanceTimeBy(1_000)

        assertEquals(listOf("Hello there w"), sent.map { it.text })
    }
}
