/*
 * Keeps the appearance screen's state as Compose state and changes it in response to callbacks for
 * logo size, position, transparency, compact mode and presets. On creation it collects the stored
 * appearance flow, and each emission replaces the whole state. Each callback builds a new state
 * with copy, choosing drawable IDs through when expressions, assigns it, and only then calls
 * updateGLogoAppearance. Because of that order, the launched coroutine sees the updated state.
 */
package com.wellaro.widget.ui.appearance.viewmodel

import F7.DataFlow
import L4.SettingsStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.widget.R
import com.wellaro.widget.ui.appearance.properties.GProperty.Mode
import f8.AppearanceCallbacks
import f8.AppearanceState
import f8.StringResource
import g8.CompactMode
import g8.DefaultTransparency
import g8.GLogoPosition
import g8.GLogoSize
import g8.GLogoTransparency
import g8.PositionA
import g8.PositionB
import g8.PositionC
import g8.PositionD
import g8.PositionE
import g8.SizeA
import g8.SizeB
import g8.SizeC
import g8.SizeD
import g8.SizeE
import h8.AppearanceDataStore
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AppearanceViewModel(
    private val settingsStore: SettingsStore,
    private val appearanceDataStore: AppearanceDataStore
) : ViewModel(), AppearanceCallbacks {

    /**
     * With structural equality, assigning a state that equals the current one does not notify
     * Compose readers, so setting the same value again causes no recomposition.
     */
    private val stateHolder = mutableStateOf(AppearanceState(), policy = structuralEqualityPolicy())
    /**
     * The setter is private, so only the init collector and the callbacks below can replace the
     * state.
     */
    var state by stateHolder
        private set

    init {
        // Each emission overwrites the whole state, so values set by the callbacks last only until
        // the next emission from the data store.
        DataFlow(appearanceDataStore.get(), 13)
            .onEach { state = it }
            .launchIn(viewModelScope)
    }

    override fun onDismissed() {
    }

    override fun onPresetSelected(index: Int) {
        listOf(StringResource(2131952366), StringResource(2131952367))
        // Index 0 sets position D with its icons and CompactMode. Every other index, including
        // negative ones, sets size E with DefaultTransparency. Fields not named in a branch keep
        // their current values.
        val newState = when (index) {
            0 -> state.copy(
                selectedIcon = R.drawable.side_position_d_hover,
                unselectedIcon = R.drawable.side_position_d,
                gLogoPosition = PositionD,
                compactMode = CompactMode
            )
            else -> state.copy(
                gLogoIcon = R.drawable.g_logo_size_e_selected,
                gLogoSize = SizeE,
                gLogoTransparency = DefaultTransparency
            )
        }
        state = newState
        // Runs after the assignment, so the launched work reads the preset just applied.
        updateGLogoAppearance()
    }

    override fun onGLogoSizeChanged(position: GLogoSize) {
        // The when has no else branch, so it compiles only while these five cases cover GLogoSize;
        // a new size needs a new branch here.
        val icon = when (position) {
            SizeA -> R.drawable.g_logo_size_c_selected
            SizeB -> R.drawable.g_logo_size_b_selected
            SizeC -> R.drawable.g_logo_size_a_selected
            SizeD -> R.drawable.g_logo_size_d_selected
            SizeE -> R.drawable.g_logo_size_e_selected
        }
        // Size and icon change together in one copy, so readers never see a size paired with the
        // previous size's icon.
        state = state.copy(gLogoSize = position, gLogoIcon = icon)
        updateGLogoAppearance()
    }

    override fun onGLogoPositionChanged(position: GLogoPosition) {
        // This when and the one below map the same positions and must be kept in step: the hover
        // drawable serves as the selected icon, and the plain drawable as the unselected one.
        val selectedIcon = when (position) {
            PositionA -> R.drawable.side_position_c_hover
            PositionB -> R.drawable.side_position_a_hover
            PositionC -> R.drawable.side_position_b_hover
            PositionD -> R.drawable.side_position_d_hover
            PositionE -> R.drawable.side_position_e_hover
        }
        val unselectedIcon = when (position) {
            PositionA -> R.drawable.side_position_c
            PositionB -> R.drawable.side_position_a
            PositionC -> R.drawable.side_position_b
            PositionD -> R.drawable.side_position_d
            PositionE -> R.drawable.side_position_e
        }
        state = state.copy(
            gLogoPosition = position,
            selectedIcon = selectedIcon,
            unselectedIcon = unselectedIcon
        )
        updateGLogoAppearance()
    }

    override fun onGLogoTransparencyChanged(position: GLogoTransparency) {
        state = state.copy(gLogoTransparency = position)
        updateGLogoAppearance()
    }

    override fun onCompactModeChanged(mode: Mode) {
        state = state.copy(compactMode = mode)
        updateGLogoAppearance()
    }

    private fun updateGLogoAppearance() {
        // State is read inside the coroutine, so it uses the value current when the coroutine runs
        // rather than when it was launched. The work is cancelled when viewModelScope is cleared.
        viewModelScope.launch {
            state.optimizeGLogoReps()
        }
    }
}
