package com.wellaro.sdk

import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.crashlytics.NoOpCrashlytics
import com.wellaro.infra.lifecycle.LastServiceStateContainer
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import com.wellaro.infra.lifecycle.ServiceStateHolder
import com.wellaro.infra.lifecycle.ServiceStateLifecycle
import com.wellaro.infra.memory.MemoryUsageReporter
import com.wellaro.sdk.cheetah.CheetahActionsImpl
import com.wellaro.sdk.cheetah.CheetahErrorsEmitterImpl
import com.wellaro.sdk.cheetah.CheetahResultsImpl
import com.wellaro.sdk.cheetah.CheetahSessionLifecycleImpl
import com.wellaro.sdk.cheetah.models.CheetahEntryPoint
import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.cheetah.models.CheetahSessionState
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.revision.TextRevisionManagerImpl
import com.wellaro.sdk.core.capi.revision.followCapiEvents
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Cheetah (rewrite) session over a CAPI session, against the CAPI stand-in's rewrite rules. */
@RunWith(RobolectricTestRunner::class)
class CheetahSessionTest : SessionTestBase() {

    @Test
    fun rewriteOfTheCheckedTextStreamsBackAndUsesAPrompt() = runBlocking {
        val crashlytics = NoOpCrashlytics()
        val serviceLifecycle = ServiceStateLifecycle(DefaultDispatcherProvider(), ServiceStateHolder(LastServiceStateContainer()))
        val errors = CheetahErrorsEmitterImpl(crashlytics)
        val revisions = TextRevisionManagerImpl(crashlytics).apply { followCapiEvents(component.capiManager.get().capiEvents, component.sessionScope.get()) }
        val lifecycle = CheetahSessionLifecycleImpl(component.capiManager.get(), errors, serviceLifecycle, MemoryUsageReporter(), revisions)
        val results = CheetahResultsImpl(component.capiManager.get(), serviceLifecycle, lifecycle, errors, crashlytics)
        val actions = CheetahActionsImpl(results, component.capiManager.get(), errors, lifecycle, revisions)
        serviceLifecycle.notify(ServiceLifecycleEvent.CreateService)
        serviceLifecycle.notify(ServiceLifecycleEvent.StartWellaroSession)

        assertTrue(session.start(Dialect.AMERICAN, "en-US"))
        withTimeout(TIMEOUT_MS) { lifecycle.state.first { it is CheetahSessionState.Stopped } }
        assertTrue(session.checkText("I'm really happy"))
        server.awaitAction("submit_ot")

        val state = withTimeout(TIMEOUT_MS) { lifecycle.startSession(CursorSelection(0, 0), CheetahEntryPoint.Rewrite) }
        assertTrue(state is CheetahSessionState.Active)
        val context = withTimeout(TIMEOUT_MS) { results.context.first { it != null } }!!
        assertEquals(listOf("shorten", "formal", "fix"), context.actions.map { it.id.value })

        val shorter = withTimeout(TIMEOUT_MS) { actions.performCheetahAction(context.actions.first()) }.single()
        assertEquals("I'm happy", shorter.generatedText)
        assertEquals(99, shorter.usage!!.promptsRemaining)

        // With no prompts left the server refuses the next action.
        server.cheetahUsage.remaining = 0
        val refused = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(TIMEOUT_MS) { errors.errors.first() } }
        val pending = launch { actions.performCustomAction("more formal, please") }
        assertTrue(refused.await() is CheetahError.PromptsLimitExceeded)
        pending.cancel()
    }
}
