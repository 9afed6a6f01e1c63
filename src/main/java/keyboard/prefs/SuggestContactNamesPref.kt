/*
 * Builds a toggle keyed "pref_suggest_contact_names" with title and description resources. It is
 * off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SuggestContactNamesPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem(
            "pref_suggest_contact_names",
            R.string.settings_suggest_contacts,
            R.string.settings_suggest_contacts_description,
            defaultValue = false
    )
}
