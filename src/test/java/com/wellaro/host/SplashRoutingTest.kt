package com.wellaro.host

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.host.welcome.WelcomeActivity
import com.wellaro.host.welcome.WelcomeCarouselActivity
import experiments.Experiments
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import treatment.ExperimentName
import treatment.Treatment
import treatment.TreatmentType
import treatment.Treatments

/**
 * The program starts from the manifest's launcher into the splash screen, which routes on as its
 * code says: to the main screen once the keyboard is set up, else to the welcome screen or, in the
 * welcome experiment's test variant, to the welcome carousel.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    /** Starts the manifest's launcher activity and returns the activity it started next. */
    private fun launch(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash waits up to 3 s for the experiments of a new install.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    private fun completeKeyboardSetup() {
        val ime = "com.wellaro.android.keyboard.LatinIME"
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
    }

    @Test
    fun setUpKeyboardGoesToTheMainScreen() {
        completeKeyboardSetup()
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }

    /** Assigns the welcome experiment's [variant] the way a treatments fetch stores it. */
    private fun assignWelcomeVariant(variant: String) = runBlocking {
        val graph = app.generatedComponent() as AppComponent
        graph.velledexManagerProvider.get()
        shadowOf(Looper.getMainLooper()).idle()
        val store = graph.velledexDataProvider.get()
        store.reset("user")
        val treatment = Treatment(
            ExperimentName(Experiments.WelcomeCarouselExperiment.name), TreatmentType.EXPERIMENT,
            "", "", variant, false, null, null, null, null,
        )
        store.updateTreatments(Treatments(System.currentTimeMillis(), "user", listOf(treatment)))
    }

    @Test
    fun controlVariantGoesToWelcome() {
        assignWelcomeVariant("control")
        assertEquals(WelcomeActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun testVariantGoesToTheWelcomeCarousel() {
        assignWelcomeVariant("test")
        assertEquals(WelcomeCarouselActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun unknownVariantGoesToWelcome() {
        assignWelcomeVariant("other")
        assertEquals(WelcomeActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun newInstallWithoutExperimentGoesToWelcome() {
        assertEquals(WelcomeActivity::class.java.name, launch().component!!.className)
    }
}
