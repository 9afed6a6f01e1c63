package com.wellaro.infra.lifecycle

import com.wellaro.infra.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleStateMachinesTest {

    /** Runs launched work at once, so a test sees it without waiting. */
    private val dispatchers = object : DispatcherProvider {
        override fun main(): CoroutineDispatcher = Dispatchers.Unconfined
        override fun io(): CoroutineDispatcher = Dispatchers.Unconfined
        override fun default(): CoroutineDispatcher = Dispatchers.Unconfined
        override fun limited(parallelism: Int): CoroutineDispatcher = Dispatchers.Unconfined
        override fun reset() = Unit
    }

    private fun CoroutineScope.launchForever(jobs: MutableList<Job>) {
        jobs += launch { awaitCancellation() }
    }

    @Test
    fun serviceEventsMoveTheStateAndScopedWorkLivesAsLongAsItsState() {
        val lifecycle = ServiceStateLifecycle(dispatchers, ServiceStateHolder(LastServiceStateContainer()))
        val actions: ServiceLifecycle = lifecycle
        val uiJobs = mutableListOf<Job>()
        val sessionJobs = mutableListOf<Job>()
        var createdRuns = 0
        actions.repeatOnState(ServiceState.Ui.Displayed) { it.launchForever(uiJobs) }
        actions.repeatOnState(ServiceState.Session.Started) { it.launchForever(sessionJobs) }
        actions.doOnState(ServiceState.Service.Created) { createdRuns++ }

        lifecycle.notify(ServiceLifecycleEvent.CreateService)
        lifecycle.notify(ServiceLifecycleEvent.DisplayUi)
        lifecycle.notify(ServiceLifecycleEvent.StartWellaroSession)
        assertEquals(ServiceState.Session.Started, lifecycle.getCurrentState())
        assertEquals(1, createdRuns)
        assertTrue(uiJobs.single().isActive && sessionJobs.single().isActive)

        // hiding ends the UI work only; showing again runs the UI action anew
        lifecycle.notify(ServiceLifecycleEvent.HideUi)
        assertTrue(uiJobs.single().isCancelled && sessionJobs.single().isActive)
        lifecycle.notify(ServiceLifecycleEvent.DisplayUi)
        assertEquals(2, uiJobs.size)

        // destroying the service ends all work, stops the session and forgets the state
        lifecycle.notify(ServiceLifecycleEvent.DestroyService)
        assertTrue((uiJobs + sessionJobs).all { it.isCancelled })
        assertNull(lifecycle.getCurrentState())
        assertEquals(ServiceState.Session.Stopped, lifecycle.getState().value)
    }

    @Test
    fun actionsWaitForTheirStateAndAtLeastAcceptsLaterStates() {
        val lifecycle = ServiceStateLifecycle(dispatchers, ServiceStateHolder(LastServiceStateContainer()))
        val ran = mutableListOf<String>()
        lifecycle.doOnAtLeastState(ServiceState.Service.Created) { ran += "atLeastCreated" }
        assertTrue(ran.isEmpty())

        lifecycle.notify(ServiceLifecycleEvent.CreateService)
        lifecycle.notify(ServiceLifecycleEvent.DisplayUi)
        // registered while the UI is displayed: runs at once, and only once
        lifecycle.doOnAtLeastState(ServiceState.Service.Created) { ran += "late" }
        lifecycle.notify(ServiceLifecycleEvent.DisplayUi)
        assertEquals(listOf("atLeastCreated", "late"), ran)

        // an event the current state does not take changes nothing
        lifecycle.notify(ServiceLifecycleEvent.CreateService)
        assertEquals(ServiceState.Ui.Displayed, lifecycle.getCurrentState())
    }

    @Test
    fun anActionThatRegistersAnotherDuringATransitionLetsTheOthersRun() {
        val lifecycle = ServiceStateLifecycle(dispatchers, ServiceStateHolder(LastServiceStateContainer()))
        val ran = mutableListOf<String>()
        lifecycle.doOnAtLeastState(ServiceState.Service.Created) {
            lifecycle.doOnAtLeastState(ServiceState.Ui.Displayed) { ran += "displayed" }
        }
        lifecycle.doOnAtLeastState(ServiceState.Service.Created) { ran += "created" }

        lifecycle.notify(ServiceLifecycleEvent.CreateService)
        lifecycle.notify(ServiceLifecycleEvent.DisplayUi)
        assertEquals(listOf("created", "displayed"), ran)
    }

    @Test
    fun imeStateOwnerRunsAndCancelsScopedWorkWithTheKeyboard() {
        val owner = ImeStateOwner(dispatchers)
        val keyboardJobs = mutableListOf<Job>()
        var hiddenRuns = 0
        owner.repeatOnState(ImeState.Keyboard.Created) { it.launchForever(keyboardJobs) }
        owner.repeatOnState(ImeState.Ui.Hidden) { hiddenRuns++ }

        owner.notify(ImeEvent.CreateKeyboard)
        owner.notify(ImeEvent.DisplayKeyboard)
        owner.notify(ImeEvent.HideKeyboard)
        assertEquals(ImeState.Ui.Hidden, owner.currentState)
        assertEquals(1, hiddenRuns)
        assertTrue(keyboardJobs.single().isActive)

        owner.notify(ImeEvent.DestroyKeyboard)
        assertTrue(keyboardJobs.single().isCancelled)
        assertNull(owner.currentState)
    }
}
