/*
 * Pushes banner state into the about screen's view model: an ExperimentGroupTag built from the
 * source, then a fresh MspellInfo.
 */
package app.ui

import app.experiment.ExperimentGroupTag
import app.experiment.MspellInfo
import com.wellaro.host.about.AboutViewModel

class AdditionalInfoLoader(private val viewModel: AboutViewModel, private val source: String) {
    fun load() {
        viewModel.bannerStateFlow.value = ExperimentGroupTag(source)
        viewModel.secondaryBannerStateFlow.value = MspellInfo()
    }
}
