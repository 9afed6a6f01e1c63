package glogo

import kotlinx.coroutines.flow.MutableStateFlow

/** The side positions the G-logo can take. */
enum class GLogoPosition { POSITION_A, POSITION_B, POSITION_C, POSITION_D, POSITION_E }

/** The G-logo's current position. */
class GLogoPositionTracker {
    val position = MutableStateFlow(GLogoPosition.POSITION_D)
}
