package app.settings.listeners

import settingscallbacks.AdapterListener

/** A settings screen that answers its list's clicks. */
interface SettingsActionListener : AdapterListener
