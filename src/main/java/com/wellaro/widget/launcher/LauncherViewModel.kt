/*
 * Exposes the product launcher's state as a StateFlow that starts at the initial placeholder. It
 * starts the account check when created and passes clearing on to the launcher.
 */
package com.wellaro.widget.launcher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import launch.InitialLauncherState
import launch.ProductLauncher
import notification.InactiveNotificationEventManager

@HiltViewModel
class LauncherViewModel @Inject constructor(
    val productLauncher: ProductLauncher,
    val inactiveNotificationEventManagerProvider: Lazy<InactiveNotificationEventManager>,
) : ViewModel() {
    /**
     * With `SharingStarted.Lazily` the upstream starts on the first collector and then runs until
     * `viewModelScope` is cancelled; until it emits, `value` stays `InitialLauncherState`.
     */
    val state = flow {
        emitAll(productLauncher.state())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = InitialLauncherState,
    )

    init {
        // Runs in `viewModelScope`, so the check is cancelled if the view model is cleared first.
        viewModelScope.launch {
            productLauncher.run { checkAccountState() }
        }
    }

    override fun onCleared() {
        super.onCleared()

        productLauncher.run { onCleared() }
    }
}
