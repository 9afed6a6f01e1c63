/*
 * Collects first names from the device contacts, but only when a keyboard feature toggle is on and
 * contacts permission is granted. It reads the display name of every phone entry through the
 * content resolver and splits it on whitespace. The first token longer than one character is kept.
 * A LinkedHashSet keeps first-seen order and drops repeats.
 */
package dictionary.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.settings2.SettingsManager
import keyboard.settings.SettingsSource
import prefs.KeyboardPrefs

class ContactNames(
    private val settings: SettingsManager,
    private val context: Context,
    contactSettings: KeyboardPrefs
) {
    private val contactSettings: SettingsSource = contactSettings

    fun getContactFirstNames(): LinkedHashSet<String> {
        val contactFirstNames = LinkedHashSet<String>()
        val enabled = settings.resolveItem(contactSettings.getFourthFeatureToggle())
        // A setting that does not resolve to a Boolean throws instead of falling back to off.
        if (enabled !is Boolean) {
            throw IllegalArgumentException("Unexpected type for setting")
        }
        if (enabled) {
            val hasPermission = (
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED)
            if (hasPermission) {
                // Phone rows repeat a contact once per number, so a name can arrive several times;
                // the set collapses these repeats.
                val columns = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val query = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    columns, null, null, null
                )
                if (query != null && query.count > 0) {
                    val index = query.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    )
                    if (index != -1) {
                        while (query.moveToNext()) {
                            query.getString(index)?.takeIf { it.isNotEmpty() }?.let { fullName ->
                                val parts = fullName.split("\\s+".toRegex())
                                // Example: "A Bob Lee" splits into ["A", "Bob", "Lee"] and yields
                                // "Bob". A name made only of one-letter tokens adds nothing.
                                parts.firstOrNull { it.length > 1 }?.let(contactFirstNames::add)
                            }
                        }
                    }
                }
                query?.close()
            }
        }
        return contactFirstNames
    }

}
