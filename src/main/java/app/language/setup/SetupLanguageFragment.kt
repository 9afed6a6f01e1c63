/*
 * Fragment for the language setup screen. It inflates the layout binding, refreshes the language
 * list on every resume, and forwards the state, shown, selected and error flows from the view
 * model to handler objects while the view is resumed. The list refresh repeats the fetch logic of
 * the dialect observer, publishing an error or a success list built from local entries, active
 * downloads and recommendations. Button clicks go straight to the view model.
 */
package app.language.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.language4.LanguageItem.LanguageDto
import app.language4.LanguageItem.LanguageDto.LanguageKind
import app.language4.LanguageItem.LanguageDto.LanguageState
import com.wellaro.host.setup.SetupLanguageViewModel
import databinding.LayoutSetupLanguageBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.language2.LanguageManager
import app.languages2.LanguagesState

class SetupLanguageFragment : BaseSetupLanguageFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: LayoutSetupLanguageBinding? = null
    internal val binding get() = _binding!!

    internal val viewModel: SetupLanguageViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutSetupLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The languages view is released while the binding is still set, because the reference is
        // cleared on the next line.
        binding.viewLanguages.release()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the list reflects downloads that changed while the screen was
        // paused.
        viewModel.manager.fetchLanguages(
            error = {
                viewModel.stateFlow.value = LanguagesState.Error(it)
            },
            success = { available ->
                viewModel.stateFlow.value = LanguagesState.Success(
                    available.filter { l ->
                        l.isDownloaded || l.state == LanguageState.DOWNLOADING
                    }.onEach { l ->
                        l.kind = LanguageKind.LOCAL
                    }
                    .toMutableSet()
                    .orAddActiveDownloads(viewModel.manager)
                    .orAddRecommendations(available)
                    .toList()
                )
            }
        )
    }

    // Marks not yet downloaded languages matching the user's locales as recommended and adds them
    private fun MutableSet<LanguageDto>.orAddRecommendations(available: List<LanguageDto>): MutableSet<LanguageDto> {
        // Unlike the observer's version, this one matches on the language property and skips
        // entries already in the set. For example, with locales de-DE then de-AT, matching German
        // entries are added for de-DE, and de-AT is skipped once de is recorded.
        val recommendedLanguages = LinkedHashSet<String>()
        val userLocales = viewModel.userLocales
        for (index in 0 until userLocales.size()) {
            val locale = userLocales[index] ?: continue
            if (recommendedLanguages.contains(locale.language)) continue
            if (locale.language.equals("en", ignoreCase = true)) continue
            available
                .filter { !it.isDownloaded && !contains(it) && it.language.equals(locale.language, ignoreCase = true) }
                .forEach {
                    it.kind = LanguageKind.RECOMMENDED
                    add(it)
                    recommendedLanguages.add(it.language)
                }
        }
        return this
    }

    private fun MutableSet<LanguageDto>.orAddActiveDownloads(manager: LanguageManager): MutableSet<LanguageDto> {
        // Adds the manager's active downloads as they are, without changing their kind.
        addAll(manager.activeDownloads)
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Each collector runs only while the view lifecycle is at least resumed and stops with
            // the view's lifecycle scope. A null error value is ignored.
            languagesState
                .onEach { LanguagesStateCollector(this@SetupLanguageFragment)(it) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            shownFlow
                .onEach { ShowSetupActivityAction(this@SetupLanguageFragment)() }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            selectedFlow
                .onEach { OpenPickLanguageAction(this@SetupLanguageFragment)() }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            errorFlow
                .onEach { it?.let { LanguageSelectedHandler(this@SetupLanguageFragment)(it) } }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        binding.btnContinue.setOnClickListener {
            viewModel.onContinueClicked()
        }
        binding.tvAddMoreLanguages.setOnClickListener {
            viewModel.onAddMoreLanguagesClicked()
        }
    }
}
