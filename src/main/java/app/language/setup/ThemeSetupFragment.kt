/*
 * Runs the theme setup step, showing a theme preview, a confirm button and the adjust-keyboard
 * settings group. The fragment is the ItemListener for that group, so the group view's resolve,
 * toggle and change calls pass through it to the injected SettingsManager. When a change is
 * confirmed, the preview is redrawn along with the rows. Injection must finish before
 * onViewCreated, because that method reads settingsGroups.
 */
package app.language.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.wellaro.host.settings.SettingsViewModel
import javax.inject.Inject
import keyboard.settings.SettingsGroupView
import keyboard.settings.SettingsGroups
import app.keyboard.listeners.ClickHandler
import settingsitems.ItemListener
import settingsitems.SettingsItem.KeyedItem
import app.settings2.SettingsManager
import viewbinding.ThemeSetupBinding

class ThemeSetupFragment : BaseFragment(), ItemListener {
    private var binding: ThemeSetupBinding? = null
    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Both lateinit fields are read by onViewCreated and the listener methods, and reading either
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settingsGroups: SettingsGroups

    @Inject
    lateinit var settingsManager: SettingsManager

    /**
     * The resolve and toggle queries go to settingsManager unchanged, and the fragment adds no
     * logic of its own.
     */
    override fun resolveItem(setting: KeyedItem) = settingsManager.resolveItem(setting)
    override fun isToggleEnabled(setting: KeyedItem.ToggleItem) =
        settingsManager.isToggleEnabled(setting)

    // The given callback rebinds the rows; the theme preview is refreshed beside it.
    override fun confirmChange(setting: KeyedItem, value: Any?, notify: () -> Unit) =
        settingsManager.confirmChange(setting, value) {
            notify()
            binding!!.themeKeyboardSetting.refresh()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThemeSetupBinding.inflate(
            inflater,
            container,
            false
        )

        binding!!.btnConfirmTheme.setOnClickListener(ClickHandler(3, this))

        // The preview is drawn once as the view is created, and later redraws come only from
        // confirmChange.
        binding!!.themeKeyboardSetting.refresh()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The group view is given this fragment as its listener, so every row callback comes back
     * through the overrides above, and the view model is then told which group is shown by its
     * name.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.settingsContainer.addView(
            SettingsGroupView(
                requireContext(),
                settingsGroups.adjustKeyboardGroup,
                this,
                null
            )
        )
        viewModel.setSettingGroup(settingsGroups.adjustKeyboardGroup.name)
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
