package app.settings2

import android.Manifest
import app.inject.AppComponent
import com.wellaro.WellaroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The settings screens' change handler as the component builds it: a toggle is stored, the
 * toggles depending on it follow it, and the contacts toggle stores the permission's answer.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val manager = component.settingsManagerProvider.get()
    private val rows = AppComponent.createKeyboardPrefs(component)

    @Test
    fun aToggleIsStoredAndItsDependentToggleFollowsIt() {
        var notified = 0

        manager.confirmChange(rows.autoCorrect, false) { notified++ }

        assertEquals(false, manager.resolveItem(rows.autoCorrect))
        assertFalse(manager.isToggleEnabled(rows.autoCorrectForAllLanguages))

        manager.confirmChange(rows.autoCorrect, true) { notified++ }

        assertEquals(true, manager.resolveItem(rows.autoCorrect))
        assertTrue(manager.isToggleEnabled(rows.autoCorrectForAllLanguages))
        assertEquals(2, notified)
    }

    @Test
    fun suggestingContactsStoresWhetherThePermissionIsHeld() {
        manager.confirmChange(rows.suggestContacts, true) {}
        assertEquals(false, manager.resolveItem(rows.suggestContacts))

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        manager.confirmChange(rows.suggestContacts, true) {}
        assertEquals(true, manager.resolveItem(rows.suggestContacts))
    }
}
