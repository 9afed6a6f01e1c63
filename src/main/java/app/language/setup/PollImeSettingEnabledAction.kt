package app.language.setup

import com.wellaro.host.setup.SetupEnableImeViewModel

class PollImeSettingEnabledAction(private val viewModel: SetupEnableImeViewModel) {

    suspend operator fun invoke() {
        // Takes one reading per call, so callers must invoke it repeatedly to track changes.
        viewModel.mutableImeEnabled.value = viewModel.imeStatus.isImeEnabled
    }
}
