package app.feedback

import android.content.Context
import android.os.Vibrator
import co.quavinia.fleksy.core.feedback.ResourceSoundSet
import co.quavinia.fleksy.core.feedback.SoundMode
import co.quavinia.fleksy.core.feedback.VibrationMode
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.host.untilOnMainLooper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Key feedback: a key tap plays the configured sound and vibrates as the vibration mode says. */
@RunWith(RobolectricTestRunner::class)
class FeedbackControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private fun controller(feedback: KeyboardConfiguration.FeedbackConfiguration): FeedbackController {
        val player = FeedbackPlayer(context) { error("no keyboard view in this test") }
        return FeedbackController(player).apply {
            startObserving()
            applyConfiguration(KeyboardConfiguration(feedback = feedback))
        }
    }

    private fun settle() {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun durationModeVibratesForItsDurationOnEveryTap() {
        val controller = controller(KeyboardConfiguration.FeedbackConfiguration(SoundMode.Silent, VibrationMode.Duration(25)))
        controller.onKeyTap()
        untilOnMainLooper { shadowOf(vibrator).milliseconds == 25L }
    }

    @Test
    fun silentModeAndNoVibrationDoNothing() {
        val controller = controller(KeyboardConfiguration.FeedbackConfiguration(SoundMode.Silent, VibrationMode.None))
        controller.onKeyTap()
        settle()
        assertFalse(shadowOf(vibrator).isVibrating)
    }

    @Test
    fun resourceSoundsPlayOnlyWhileTheRingerIsNormal() {
        val sounds = ResourceSoundSet(tap = com.wellaro.android.keyboard.R.raw.panels_key_tap)
        val controller = controller(KeyboardConfiguration.FeedbackConfiguration(SoundMode.Resources(sounds, 0.8f), VibrationMode.None))
        controller.onKeyTap()
        val pool = shadowOf(controller.player.soundPool)
        untilOnMainLooper { pool.wasResourcePlayed(com.wellaro.android.keyboard.R.raw.panels_key_tap) }

        pool.clearPlayed()
        controller.contextFlags = android.media.AudioManager.RINGER_MODE_SILENT
        controller.updateFeedbackFlag()
        controller.onKeyTap()
        settle()
        assertFalse(pool.wasResourcePlayed(com.wellaro.android.keyboard.R.raw.panels_key_tap))
    }
}
