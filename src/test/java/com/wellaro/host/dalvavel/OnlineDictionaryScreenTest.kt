package com.wellaro.host.dalvavel

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.DictionaryAdapter
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.stubs.dictionary.DictionaryServer
import endpoint.ServerType
import environment.EnvironmentProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The online dictionary screen of a signed-in user in the main screen's navigation, against the dictionary service's replacement. */
@RunWith(RobolectricTestRunner::class)
class OnlineDictionaryScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val auth = AuthServer().start()
    private val server = DictionaryServer()

    init {
        EnvironmentProvider.localBaseUrl = auth.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        WellaroConstants.SettingsUrl.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
    }

    @After
    fun tearDown() {
        server.close()
        auth.stop()
        EnvironmentProvider.environment.value = ServerType.PROD
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (app.generatedComponent() as AppComponent).userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false))
        (activity.supportFragmentManager.findFragmentById(R.id.screens_main_container) as NavHostFragment).navController.navigate(R.id.onlineDictionaryListFragment)
        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.online_dictionary_recycler_view) != null }
        return activity
    }

    /** The rows the list shows, a header row as its letter. */
    private fun rows(activity: MainActivity) =
        (activity.findViewById<RecyclerView>(R.id.online_dictionary_recycler_view).adapter as DictionaryAdapter).words.map { it.removePrefix("HEADER__") }

    private fun addWord(activity: MainActivity, word: String) {
        activity.findViewById<android.view.View>(R.id.btn_online_dictionary_add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_word)!!.setText(word)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theUsersWordsAreListedAWordIsAddedAndAWordAlreadyThereIsRefused() {
        server.words += "zeta"
        val activity = open()
        untilOnMainLooper { rows(activity) == listOf("Z", "zeta") }

        addWord(activity, "alpha")
        untilOnMainLooper { rows(activity) == listOf("A", "alpha", "Z", "zeta") }
        addWord(activity, "alpha")
        untilOnMainLooper { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(setOf("alpha", "zeta"), server.words)
        assertEquals(activity.getString(R.string.online_dictionary_already_present), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSwipedWordIsDeletedAndTheSearchFiltersTheRest() {
        server.words += listOf("grammar", "program", "graph")
        val activity = open()
        untilOnMainLooper { rows(activity).size == 5 }

        val list = activity.findViewById<RecyclerView>(R.id.online_dictionary_recycler_view)!!
        swipe(activity, list.findViewHolderForAdapterPosition(2)!!)
        untilOnMainLooper { "graph" !in rows(activity) && "graph" !in server.words }
        activity.findViewById<SearchView>(R.id.online_dictionary_search_view)!!.setQuery("GRAM", false)
        untilOnMainLooper { rows(activity) == listOf("G", "grammar", "P", "program") }
    }

    /** A finger swipes the row across the list. */
    private fun swipe(activity: MainActivity, row: RecyclerView.ViewHolder) {
        val list = activity.findViewById<RecyclerView>(R.id.online_dictionary_recycler_view)!!
        val y = row.itemView.top + row.itemView.height / 2f
        val start = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(start, start + step * 10, action, 10f + step * 27f, y, 0).apply { list.dispatchTouchEvent(this) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
