/*
 * Shows the one settings group named by the fragment's "setting-group-key" argument. It resolves
 * that name to a group, puts a group view in the container with this fragment as listener, and
 * reports the group to the view model for page tracking. The listener callbacks send the
 * personal-dictionary item to one of two destinations by login state and track one emoji-skin
 * choice. The binding exists only between onCreateView and onDestroyView.
 */
package com.wellaro.host.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.settings2.SettingsManager
import app.settings.HiltFragment
import app.settings.listeners.SettingsActionListener
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.databinding.LayoutSettingsBinding
import com.wellaro.auth.manager.AuthManager
import com.wellaro.tracking.gnar.event.Event
import javax.inject.Inject
import keyboard.settings.SettingsGroupView
import keyboard.settings.SettingsGroups
import settingsitems.SettingsItem

class SettingsFragment: HiltFragment(), SettingsActionListener {

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var settingsGroups: SettingsGroups

    @Inject
    lateinit var authManager: AuthManager

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Null outside the view's lifetime, so code that runs when no view exists must not use it.
     */
    private var binding: LayoutSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =  LayoutSettingsBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding a destroyed view hierarchy
        // while it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val groups = settingsGroups

        // A missing argument reaches the elvis and throws, and valueOf throws
        // IllegalArgumentException for any string that is not a constant name, so both fail fast.
        val groupName = arguments
            ?.getString("setting-group-key")
            ?.let { SettingsGroups.SettingsGroupName.valueOf(it) }
            ?: throw IllegalArgumentException("Setting group error")

        // The when is exhaustive over the enum, so a new group name will not compile until it is
        // mapped here.
        val group = when (groupName) {
            SettingsGroups.SettingsGroupName.KEYBOARD -> groups.keyboardGroup
            SettingsGroups.SettingsGroupName.WELLARO -> groups.wellaroGroup
            SettingsGroups.SettingsGroupName.ADJUST_KEYBOARD -> groups.adjustKeyboardGroup
        }

        binding!!.apply {
            toolbar.setTitle(group.label)
            // The fragment passes itself as the view's SettingsActionListener.
            settingsContainer.addView(SettingsGroupView(requireContext(), group, settingsManager, this@SettingsFragment))
            toolbar.setNavigationOnClickListener { NavHostFragment.findNavController(this@SettingsFragment).navigateUp() }
        }

        // This runs on every view creation, for example when the user returns from the back stack,
        // and the view model ignores a repeat of the same group.
        viewModel.setSettingGroup(group.name)
    }

    override fun onSettingClick(item: SettingsItem.KeyedItem.ClickItem) {
        when {
            // Only this key is handled, and any other click item does nothing.
            item.key == "manage-personal-dictionary" -> {
                // Login state is read when the item is clicked, so signing in changes where the
                // next click goes.
                if (authManager.isLoggedIn) {
                    NavHostFragment.findNavController(this).navigate(R.id.settingToOnlineListDictionary, null)
                } else {
                    NavHostFragment.findNavController(this).navigate(R.id.settingToNotLoggedIn, null)
                }
            }
        }
    }

    override fun onEmojiSkinSelected(item: SettingsItem.KeyedItem.SelectItem) {
        // Tracks only when the selected item's key equals the key of the store's second keyboard
        // option, and any other selection is ignored here.
        if (item.key == viewModel.settingsStore.getSecondKeyboardOption().key) {
            viewModel.tracker.trackEvent(Event.EmojiSkinClickEvent())
        }
    }
}
