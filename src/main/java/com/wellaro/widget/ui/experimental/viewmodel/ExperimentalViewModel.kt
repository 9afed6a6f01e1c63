/*
 * Holds experiment data for the experimental screen as a list in Compose state, plus a one-off
 * event stream that the activity collects. Clearing the view model resets the experiment cache.
 */
package com.wellaro.widget.ui.experimental.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.infra.experiment.ExperimentManager
import com.wellaro.infra.experiment.UnsafeExperimented
import dagger.hilt.android.lifecycle.HiltViewModel
import experimentaldata.ExperimentalDataStore
import experiments.ExperimentSet
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class ExperimentalViewModel @Inject constructor(
    private val experimentSet: ExperimentSet,
    private val experimentalDataStore: ExperimentalDataStore,
    private val unsafeExperimented: UnsafeExperimented,
    private val experimentManager: ExperimentManager
) : ViewModel() {

    private val state = mutableStateOf(emptyList<Any>())

    /**
     * With no replay or buffer, an emit suspends until collectors receive it, and events sent
     * before the activity starts collecting are not replayed.
     */
    private val mutableEvents = MutableSharedFlow<Any>()

    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
        }
    }

    override fun onCleared() {
        // The cache is reset before super.onCleared runs.
        unsafeExperimented.resetExperimentCache()
        super.onCleared()
    }

}
