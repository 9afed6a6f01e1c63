package app.language.setup

import com.wellaro.host.setup.SetupEnableImeViewModel

/** Run on each tick of the enable step's poll. */
class PollImeSettingEnabledAction(private val viewModel: SetupEnableImeViewModel) : suspend (Unit) -> Unit {

    override suspend fun invoke(tick: Unit) {
        // Takes one reading per call, so callers must invoke it repeatedly to track changes.
        viewModel.mutableImeEnabled.value = viewModel.imeStatus.isImeEnabled
    }
}
