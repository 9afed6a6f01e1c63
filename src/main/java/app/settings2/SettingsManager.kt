/*
 * Applies settings changes from the settings list and records them with the analytics tracker.
 * Each change goes through confirmChange. It sends an event, then either takes the contacts
 * permission path, or updates dependent toggle flags, stores the value through SettingsStorage,
 * tells the listener and finally calls the notify callback. Reads go through resolveItem to the
 * same storage, so the listener and the callback see the stored value. The language, theme and
 * keyboard size helpers work on the same shared preferences.
 */
package app.settings2

import android.Manifest
import android.content.Context
import android.widget.Toast
import app.permission.PermissionManager
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.themes.ThemesHelper
import com.wellaro.infra.ext.logD
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.install.InstallTrackerDataStore
import com.intentfilter.androidpermissions.models.DeniedPermissions
import settingsitems.SettingsItem.KeyedItem
import settingsitems.ItemListener
import settingsitems.SettingsItem.KeyedItem.ToggleItem
import prefs.KeyboardPrefs
import java.util.Locale
import javax.inject.Provider

/**
 * settingKeyProvider and settingKeys are both KeyboardPrefs; getKeyboardSize reads its key from
 * settingKeyProvider, while every other method uses settingKeys.
 */
class SettingsManager internal constructor(
    val context: Context,
    val imeStateProvider: ImeStateProvider,
    val storage: SettingsStorage,
    val importSettingsFromV1Provider: Provider<PreferencesHolder>,
    private val gnarTracker: GnarTracker,
    private val permissionManager: PermissionManager,
    private val settingKeyProvider: KeyboardPrefs,
    private val installTrackerDataStore: InstallTrackerDataStore,
    private val settingKeys: KeyboardPrefs
) : ItemListener {
    /**
     * Told after every stored change; while it is null, changes are still saved but nobody is
     * told.
     */
    var listener: SettingsChangeListener? = null
    /**
     * setTheme resets it to null each time a new theme key is stored.
     */
    var cachedTheme: Pair<KeyboardTheme, KeyboardTheme>? = null
    /**
     * Falls back to "system_dark" when no theme has been stored yet.
     */
    val theme: String
        get() = storage.getString("theme") ?: "system_dark"

    suspend fun initSettings(name: String) {
        // Lowercasing with a fixed English locale keeps the match independent of the device
        // language; a name such as "Samsung Keyboard" becomes "samsung keyboard" and matches.
        if (name.lowercase(Locale.ENGLISH).contains("samsung")) {
            if (isFirstInstall()) {
                // Only fills in keys the user has not stored yet, so a choice already made
                // survives a repeated call.
                if (!storage.contains(settingKeys.keyBorders.key)) {
                    storage.putBoolean(settingKeys.keyBorders.key, true)
                }
                if (!storage.contains(settingKeys.extraSymbolsOnKeys.key)) {
                    storage.putBoolean(settingKeys.extraSymbolsOnKeys.key, true)
                }
            }
        }
    }

    /**
     * True until the install tracker records the keyboard install as done.
     */
    suspend fun isFirstInstall(): Boolean {
        val isKeyboardInstallDone = installTrackerDataStore.isKeyboardInstallDone()
        return !isKeyboardInstallDone
    }

    override fun confirmChange(
        setting: KeyedItem,
        value: Any?,
        notify: () -> Unit
    ) {
        // Every value is turned into a string first: true gives "true" and ON, while null gives
        // "null", which toBoolean reads as false, so OFF.
        val stringValue = value.toString()
        val isOn = stringValue.toBoolean()
        val state = if (isOn) Event.State.ON else Event.State.OFF
        // Read before storing, so it still holds the old value; the key borders event below is
        // sent only when the new value differs from it.
        val isKeyBordersEnabled = storage.getBoolean(settingKeys.keyBorders.key, settingKeys.keyBorders.defaultValue)
        when (setting.key) {
            settingKeys.smartSynonyms.key -> gnarTracker.trackEvent(Event.SmartSynonymsToggleClickEvent(state))
            settingKeys.smartSynonymsDelay.key -> gnarTracker.trackEvent(Event.SmartSynonymsDelayToggleClickEvent(state))
            settingKeys.autoCorrect.key -> gnarTracker.trackEvent(Event.AutoCorrectToggleClickEvent(state))
            settingKeys.autoCorrectForAllLanguages.key -> gnarTracker.trackEvent(Event.AutoCorrectForAllLanguagesToggleClickEvent(state))
            settingKeys.autoCapitalization.key -> gnarTracker.trackEvent(Event.AutoCapitalizationToggleClickEvent(state))
            settingKeys.doubleSpace.key -> gnarTracker.trackEvent(Event.DoubleSpaceToggleClickEvent(state))
            settingKeys.keyBorders.key -> {
                if (isKeyBordersEnabled != stringValue.toBoolean()) {
                    gnarTracker.trackEvent(Event.KeyBordersToggleClickEvent(state))
                }
            }
            settingKeys.extraSymbolsOnKeys.key -> gnarTracker.trackEvent(Event.ExtraSymbolsOnKeysToggleClickEvent(state))
            settingKeys.keysPopup.key -> gnarTracker.trackEvent(Event.KeysPopupToggleClickEvent(state))
            settingKeys.numberRow.key -> gnarTracker.trackEvent(Event.NumberRowToggleClickEvent(state))
            settingKeys.sound.key -> gnarTracker.trackEvent(Event.SoundToggleClickEvent(state))
            settingKeys.suggestEmoji.key -> gnarTracker.trackEvent(Event.SuggestEmojiToggleClickEvent(state))
            settingKeys.swipe.key -> gnarTracker.trackEvent(Event.SwipeToggleClickEvent(state))
            settingKeys.vibrate.key -> gnarTracker.trackEvent(Event.VibrateToggleClickEvent(state))
            settingKeys.emogenie.key -> gnarTracker.trackEvent(Event.EmogenieToggleClickEvent(state))
            // An unknown value sends no event. The sizes map as in SettingsGnarDataProvider.
            settingKeys.keyboardHeight.key -> {
                // For example, "s" maps to SMALL and is tracked as SHORT, and "xl" maps to XL and
                // is tracked as TALL.
                KeyboardSettingsMaps.keyboardSizes[stringValue]?.let {
                    val size = when (it) {
                        KeyboardSize.XS, KeyboardSize.SMALL -> Event.KeyboardHeightButtonClickEvent.Size.SHORT
                        KeyboardSize.MEDIUM -> Event.KeyboardHeightButtonClickEvent.Size.MEDIUM
                        KeyboardSize.BIG, KeyboardSize.XL -> Event.KeyboardHeightButtonClickEvent.Size.TALL
                    }
                    gnarTracker.trackEvent(Event.KeyboardHeightButtonClickEvent(size))
                }
            }
            settingKeys.emojiSkinTone.key -> gnarTracker.trackEvent(Event.EmojiSkinUpdatedEvent(stringValue))
            // Any value other than "cursor_control", including an unknown one, is tracked as
            // SWITCH_KEYBOARD.
            settingKeys.longpressSpacebar.key -> gnarTracker.trackEvent(Event.LongpressSpacebarButtonClickEvent(
                if (stringValue == "cursor_control") Event.LongpressSpacebarButtonClickEvent.LongpressAction.CURSOR_CONTROL
                else Event.LongpressSpacebarButtonClickEvent.LongpressAction.SWITCH_KEYBOARD
            ))
            settingKeys.caseSensitiveLayout.key -> gnarTracker.trackEvent(Event.CaseSensitiveLayoutToggleClickEvent(state))
            settingKeys.switchLanguagesOnSpacebar.key -> gnarTracker.trackEvent(Event.SwitchLanguagesOnSpacebarToggleClickEvent(state))
            else -> logD(this, "Untracked setting $setting" )
        }

        // Suggest contacts returns early and never stores the passed value; what gets stored is
        // whether the permission ended up granted.
        if (setting.key == settingKeys.suggestContacts.key) {
            gnarTracker.trackEvent(Event.SuggestContactsClickEvent())
            // Only a Boolean true starts the request; the string "true" or any other value stores
            // false straight away.
            if (value == true) {
                permissionManager.requestPermissions(
                    listOf(Manifest.permission.READ_CONTACTS),
                    object : PermissionManager.Callback {

                        override fun onGranted() {
                            gnarTracker.trackEvent(Event.SuggestContactsPermissionGrantedEvent())
                            // Storing, telling the listener and calling notify happen only once
                            // the permission result arrives, so notify may run after confirmChange
                            // has returned.
                            completeSettingUpdate(notify, true)
                        }

                        override fun onDenied(deniedPermissions: DeniedPermissions) {
                            Toast.makeText(
                                context,
                                com.wellaro.android.keyboard.R.string.permission_read_contact_denied,
                                Toast.LENGTH_LONG
                            ).show()
                            completeSettingUpdate(notify, false)
                        }
                    })
            } else {
                completeSettingUpdate(notify, false)
            }
            return
        }

        // Dependent toggles are enabled according to the parent's new state (the stored value is still the old one)
        if (setting.key == settingKeys.smartSynonyms.key) {
            // For example, with smart synonyms stored as true, turning it off reads true here and
            // disables the delay toggle. The cast assumes the parent reads back as a Boolean.
            storage.setEnabledFlag(settingKeys.smartSynonymsDelay, !(resolveItem(setting) as Boolean))
        } else if (setting.key == settingKeys.suggestEmojiParent.key) {
            storage.setEnabledFlag(settingKeys.suggestEmoji, !(resolveItem(setting) as Boolean))
        } else if (setting.key == settingKeys.autoCorrect.key) {
            storage.setEnabledFlag(settingKeys.autoCorrectForAllLanguages, !(resolveItem(setting) as Boolean))
        }

        // Stored before the listener is told and notify runs, so resolveItem already returns the
        // new value to them.
        storage.setSetting(setting, value)

        listener?.onSettingsChanged()
        // Only these four keys refresh the input state, and only switchLanguagesOnSpacebar reaches
        // the spacebar callback.
        if (setting.key == settingKeys.smartSynonymsDelay.key || setting.key == settingKeys.autoCorrect.key || setting.key == settingKeys.autoCapitalization.key || setting.key == settingKeys.inputStateOption.key) {
            KeyboardHelper.updateInputState()
        } else if (setting.key == settingKeys.switchLanguagesOnSpacebar.key) {
            listener?.onSpacebarSettingChanged()
        }

        notify.invoke()
    }

    /**
     * Shared end of both contacts paths: it stores isEnabled rather than the requested value, then
     * tells the listener and calls notify.
     */
    private fun completeSettingUpdate(notify: () -> Unit, isEnabled: Boolean) {
        storage.setSetting(settingKeys.suggestContacts, isEnabled)
        listener?.onSettingsChanged()
        notify.invoke()
    }

    override fun resolveItem(setting: KeyedItem): Any? {
        return storage.getSetting(setting)
    }

    override fun isToggleEnabled(item: ToggleItem): Boolean {
        return storage.isToggleEnabled(item)
    }

    /**
     * Adds by set union, so adding a locale already stored keeps the count: stored [en] plus fr
     * tracks "2", while stored [en] plus en tracks "1". The version goes in its own edit under
     * language-version-<locale>, replacing any earlier one.
     */
    fun addLanguage(locale: String, version: Float) {
        val languages = userLanguages
        val newSet = setOf(locale) + languages

        gnarTracker.trackEvent(Event.LanguageAddedEvent(locale, newSet.size.toString()))
        storage.preferences.edit().putStringSet("user-languages", newSet).apply()
        storage.putFloat("language-version-$locale", version)
    }

    /**
     * Empty when nothing is stored; the order follows the stored set and is not fixed by this
     * code.
     */
    val userLanguages: List<String>
        get() = storage.preferences.getStringSet("user-languages", emptySet())?.toList() ?: emptyList()

    /**
     * Drops the locale from the stored languages with its version, and tracks the count left.
     */
    fun removeLanguage(locale: String, name: String?) {
        val newSet = userLanguages.toSet() - locale
        // The event uses the locale when no name is given; removing a locale that is not stored
        // leaves the count unchanged.
        gnarTracker.trackEvent(Event.LanguageRemovedEvent(name ?: locale, newSet.size.toString()))
        // One edit drops both the locale and its version, so they are applied together.
        storage.preferences.edit().putStringSet("user-languages", newSet).remove("language-version-$locale").apply()
    }

    val preferences get() = storage.preferences

    /**
     * The height is stored as a size key such as "m", which gives MEDIUM. A key missing from the
     * map throws NullPointerException, and a non-string value throws IllegalArgumentException.
     */
    fun getKeyboardSize(): KeyboardSize {
        val skinTones = KeyboardSettingsMaps.emojiSkinTones
        val sizes = KeyboardSettingsMaps.keyboardSizes
        val result = resolveItem(settingKeyProvider.keyboardHeight)
        return if (result is String) {
            sizes[result]!!
        } else {
            throw IllegalArgumentException("Unexpected type for setting")
        }
    }

    fun setCurrentLanguage(locale: String) {
        storage.putString("current-language", locale)
    }

    /**
     * The key is stored before the event is built, so theme already returns the new key:
     * "system_dark" tracks ON and any other key tracks OFF.
     */
    fun setTheme(themeKey: String) {
        storage.putString("theme", themeKey)
        cachedTheme = null
        ThemesHelper.changeTheme(themeKey, null)
        gnarTracker.trackEvent(
            Event.DarkThemeToggleClickEvent(
                if (theme == "system_dark") Event.State.ON else Event.State.OFF
            )
        )
    }
}
