package com.wellaro.infra.data

import android.content.Context
import com.wellaro.WellaroApp
import com.wellaro.infra.debug.LorneLioDataStore
import com.wellaro.infra.debug.WellaroClipboardDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoresTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private class LegacyStore(context: Context) : MigrationPreferenceDataStore(context, "legacy-store", "legacy-prefs") {
        override val migrationKeys: Set<String> = setOf("token")
    }

    @Test
    fun debugTogglesStartAtTheirDefaultsAndReadBackWhatIsWritten() = runBlocking {
        // the application holds the one debug store of the process
        val debug = (context as WellaroApp).debugDataStore
        val emojiSearch = LorneLioDataStore(context)
        val clipboard = WellaroClipboardDataStore(context)
        assertFalse(debug.enableDebugLogging().first())
        assertTrue(emojiSearch.enableLorneLio().first())
        assertFalse(clipboard.enableWellaroClipboard().first())

        debug.updateEnableDebugLogging(true)
        emojiSearch.updateEnableLorneLio(false)
        clipboard.updateEnableWellaroClipboard(true)

        assertTrue(debug.enableDebugLogging().first())
        assertFalse(emojiSearch.enableLorneLio().first())
        assertTrue(clipboard.enableWellaroClipboard().first())
    }

    @Test
    fun migrationCarriesOnlyTheListedSharedPreferencesKeysOver() = runBlocking {
        val prefs = context.getSharedPreferences("legacy-prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("token", "abc").putString("other", "kept").commit()

        val store = LegacyStore(context)

        assertEquals("abc", store.get(stringPreferencesKey("token")).first())
        assertNull(store.get(stringPreferencesKey("other")).first())
        // the migrated key leaves the old file, the rest stays there
        assertFalse(prefs.contains("token"))
        assertEquals("kept", prefs.getString("other", null))
    }
}
