/*
 * Holds the scratch-pad state that the activities' Compose screens observe: the scratch list and
 * the scratch being edited. Both are read from and written to ScratchDao in viewModelScope
 * coroutines. Each edit updates state at once and then upserts under a mutex, so saves run one at
 * a time and a new scratch takes its generated id. close() emits into pendingEvents, and a
 * collector started in init forwards these to the public events flow that the activities collect
 * to finish. Button clicks become analytics events for EventTracker, and clearing the view model
 * closes the database.
 */
package com.wellaro.widget.ui.scratchpad.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import com.wellaro.widget.ui.scratchpad.database.ScratchDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import dao.ScratchDao
import keyboard.KeyboardTracker
import model.ScratchGnarEventType
import model.ScratchListMode
import model.ScratchListState
import model.ScratchState
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class ScratchPadViewModel @Inject constructor(
    private val scratchDatabase: ScratchDatabase,
    private val eventTracker: EventTracker<AlpacaEvent>,
    val keyboardTracker: KeyboardTracker
) : ViewModel() {

    sealed class Event {
        /** The screen is done. */
        object Close : Event()
    }

    /**
     * Neither flow has replay or buffer, so emit suspends until every current collector takes the
     * value, and an event emitted with no collector is dropped.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()

    private val pendingEvents = MutableSharedFlow<Event>()
    private val refreshRequests = MutableSharedFlow<Unit>()

    /**
     * The DAO is fetched from the database on first access rather than at construction.
     */
    private val scratchDao: ScratchDao by lazy {
        scratchDatabase.getScratchDao()
    }

    var collectJob: Job? = null
        private set
    /**
     * ScratchPadActivity sets this in onResume and cancels it in onPause.
     */
    var pauseJob: Job? = null

    var scratchListState by mutableStateOf(
        value = ScratchListState(
            items = emptyList(),
            mode = ScratchListMode.LIST
        )
    )
        private set

    var scratchState by mutableStateOf(
        value = ScratchState(
            id = 0,
            text = "",
            createdAt = Date(),
            modifiedAt = Date()
        )
    )
    /**
     * Saved by onTextChanged and later used to count the characters after the cursor for the close
     * event.
     */
    private var lastCursorOffset: Int = 0
    private val saveLock = Mutex()

    init {
        reloadScratches()

        // collectJob is still null at this point, so this cancel does nothing.
        collectJob?.cancel(null)
        // Forwarding runs in its own coroutine, so close() returns at once while the forwarder
        // waits for activity collectors to receive each event.
        val flow = flow { emitAll(pendingEvents) }
            .onEach { eventChannel.emit(it) }
        collectJob = flow.launchIn(viewModelScope)
    }

    fun reloadScratches() {
        viewModelScope.launch {
            // Only items are replaced; the current mode is carried over.
            scratchListState = ScratchListState(
                items = scratchDao.getAll(),
                mode = scratchListState.mode
            )
        }
    }

    fun trackButtonClick(clickLocation: AlpacaEvent.ClickLocation, scratchGnarEventType: ScratchGnarEventType) {
        // The branch is picked by the enum's declaration position, so reordering
        // ScratchGnarEventType changes which analytics event is sent.
        val event = when (scratchGnarEventType.ordinal) {
            0 -> {
                AlpacaEvent.ScratchViewAllButtonClickEvent(clickLocation)
            }

            1 -> {
                AlpacaEvent.ScratchAddNewButtonClickEvent(clickLocation)
            }

            2 -> {
                AlpacaEvent.ScratchDeleteButtonClickEvent(clickLocation)
            }

            3 -> {
                AlpacaEvent.ScratchCopyButtonClickEvent(clickLocation)
            }

            4 -> {
                AlpacaEvent.ScratchOpenButtonClickEvent(clickLocation)
            }

            5 -> {
                // For example, text of length 10 with the cursor at 4 reports 6 characters after
                // the cursor and 10 in total.
                AlpacaEvent.ScratchCloseButtonClickEvent(
                    scratchState.text.length - lastCursorOffset,
                    scratchState.text.length,
                    clickLocation
                )
            }

            6 -> {
                AlpacaEvent.ScratchHomePageShowEvent(scratchListState.items.size)
            }

            else -> {
                // Ordinals above 6 have no matching event and throw.
                throw NoWhenBranchMatchedException()
            }
        }
        eventTracker.trackEvent(event)
    }

    /** The typed text: kept as the scratch's text and stored (a new scratch gets its id on its first save). */
    fun onTextChanged(text: String, cursorOffset: Int) {
        lastCursorOffset = cursorOffset
        // State is updated synchronously, so the UI sees the text before the save finishes.
        scratchState = scratchState.copy(text = text, modifiedAt = Date())
        viewModelScope.launch {
            saveLock.withLock {
                // The upsert writes scratchState as it stands when the lock is taken. The returned
                // id is stored only while the id is still 0, so later saves keep the first id.
                val id = scratchDao.upsert(scratchState)
                if (scratchState.id == 0L) scratchState = scratchState.copy(id = id)
            }
        }
    }

    fun deleteScratch(scratch: ScratchState) {
        viewModelScope.launch {
            scratchDao.delete(scratch.id)
            // The reload starts only after the delete has finished, so the list never shows the
            // removed scratch.
            reloadScratches()
        }
    }

    fun close() {
        viewModelScope.launch { pendingEvents.emit(Event.Close) }
    }

    public override fun onCleared() {
        super.onCleared()
        // Closes the injected database when the view model is cleared, so the DAO must not be used
        // afterwards.
        scratchDatabase.close()
    }
}
