package com.wellaro.android.keyboard.onlinedictionary

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.inputlogic.MspellInterface
import com.wellaro.android.keyboard.settings.SettingsTabActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.stubs.dictionary.DictionaryServer
import com.wellaro.stubs.tracking.TrackingServer
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import javax.net.ssl.HttpsURLConnection

/**
 * The legacy online dictionary list as the manifest declares it, for a signed-in user of the legacy
 * keyboard (the settings tabs start the dictionary at their creation): it lists the server's words,
 * adds a word and removes a swiped one on the dictionary replacement, and the spell engine follows.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineDictionaryListActivityTest {
    private val dictionary = DictionaryServer()
    private val tracking = TrackingServer(tls = true)
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val engine = (app.generatedComponent() as AppComponent).spellEngineProvider.get()

    @Before
    fun pointTheClientsAtTheLocalServers() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.SettingsUrl.testBaseUrl = dictionary.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = tracking.baseUrl + "/"
        HttpsURLConnection.setDefaultSSLSocketFactory(tracking.clientSocketFactory)
    }

    @After
    fun stopTheServers() {
        OnlineDictionaryUtils.getInstance().reset()
        dictionary.close()
        tracking.close()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        EnvironmentProvider.environment.value = ServerType.PROD
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun correctionsOf(text: String) =
        engine.checkText(text, text.length, true, false, false).map { it.replacementText }

    @Test
    fun theServersWordsAreListedAnAddedWordIsStoredAndASwipedOneRemoved() {
        MspellInterface.getInstance(app).initialize()
        dictionary.words += "Grammar"
        app.getSharedPreferences("wellaro-auth", Context.MODE_PRIVATE).edit().putString("grauth", "g1")
            .putLong("id", 7).putString("email", "ann@example.com").putBoolean("anonymous", false).commit()
        Robolectric.buildActivity(SettingsTabActivity::class.java).setup()
        untilOnMainLooper { OnlineDictionaryUtils.getInstance().words.isNotEmpty() }

        val activity = Robolectric.buildActivity(OnlineDictionaryListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.online_dictionary_recycler_view)
        assertEquals("Grammar", (list.adapter as OnlineDictionaryAdapter).getWord(1))

        activity.findViewById<View>(R.id.btn_onlinedictionary_add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_word)!!.setText("teh")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        untilOnMainLooper { correctionsOf("I saw teh").isEmpty() }
        assertEquals(setOf("Grammar", "teh"), dictionary.words)
        assertEquals(4, list.adapter!!.itemCount)

        list.measure(exactly(480), exactly(800))
        list.layout(0, 0, 480, 800)
        activity.simpleCallback.onSwiped(list.findViewHolderForAdapterPosition(3)!!, ItemTouchHelper.LEFT)
        untilOnMainLooper { correctionsOf("I saw teh") == listOf("the") }
        assertEquals(setOf("Grammar"), dictionary.words)
        assertEquals(2, list.adapter!!.itemCount)
    }
}
