package com.wellaro.widget.ui

import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.userInfoDataStore
import com.wellaro.host.untilOnMainLooper
import com.wellaro.widget.ui.experimental.ExperimentalActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import treatment.Treatments

/** The experimental (debug) screen, opened as the manifest declares it, drops the user's cached treatments when it closes. */
@RunWith(RobolectricTestRunner::class)
class ExperimentalScreenTest {
    @Test
    fun closingTheScreenDropsTheCachedTreatments() {
        val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        val store = component.velledexDataProvider.get()
        component.velledexManagerProvider.get()
        runBlocking { component.userInfoDataStore.update(UserInfo.default.copy(id = 7, isAnonymous = false)) }
        // taken once the experiments have moved to the signed-in user
        untilOnMainLooper { runBlocking { store.updateTreatments(Treatments(lastFetchTimeMs = 1_000, id = "7")) }; store.lastFetchTimeMs == 1_000L }

        Robolectric.buildActivity(ExperimentalActivity::class.java).setup().pause().stop().destroy()
        untilOnMainLooper { store.lastFetchTimeMs == 0L }
    }
}
