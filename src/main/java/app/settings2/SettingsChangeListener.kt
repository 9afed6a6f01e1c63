package app.settings2

/**
 * Told by SettingsManager after a setting has been stored.
 */
interface SettingsChangeListener {
    fun onSettingsChanged()

    /** LatinIME reloads everything in onSettingsChanged, so this one may be left out. */
    fun onSpacebarSettingChanged() {}
}
