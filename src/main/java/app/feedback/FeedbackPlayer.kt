/*
 * Owns the Android sound and vibration resources behind keyboard feedback. FeedbackController sets
 * soundSet and calls reloadSounds, which builds a SoundPool, loads each resource into it and keeps
 * the returned ids in soundIds. The controller pushes play requests onto the two relays, then
 * subscribes to them and plays each one on the single scheduler. System services and the keyboard
 * controller are looked up on first use.
 */
package app.feedback

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import co.quavinia.fleksy.core.feedback.ResourceSoundSet
import keyboard.input.KeyboardController

/**
 * Handles playing back sound and haptic feedback
 */
internal class FeedbackPlayer(
    private val context: Context,
    private val keyboardControllerProvider: Provider<KeyboardController>
) {

    private val vibrator: Vibrator? by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
    /**
     * Obtained from the provider once, on first access, and cached afterwards.
     */
    val keyboardController: KeyboardController by lazy { keyboardControllerProvider.get() }

    /**
     * Pairs of a pool sound id and a volume, which SoundPool.play takes in 0..1.
     */
    val volumeRequests: PublishRelay<Pair<Int, Float>> = PublishRelay.create()
    /**
     * Pairs of a haptic type, which supplies the amplitude, and a duration in milliseconds.
     */
    val fallbackRequests: PublishRelay<Pair<FeedbackController.HapticType, Long>> = PublishRelay.create()

    var soundPool: SoundPool? = null

    var soundSet: ResourceSoundSet? = null
    var soundIds: SoundIdSet? = null

    val audioManager: AudioManager? by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * A single thread, so queued sounds and vibrations are played one at a time in request order.
     */
    val scheduler: Scheduler = Schedulers.single()

    fun vibrate(hapticData: Pair<FeedbackController.HapticType, Long>) {
        val hapticType = hapticData.first
        val duration = hapticData.second
        try {
            // Only API 26 and up can set an amplitude; older devices vibrate at the default
            // strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.run {
                    vibrate(VibrationEffect.createOneShot(duration, hapticType.amplitude))
                }
            } else {
                vibrator?.vibrate(duration)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Null when no sound set is configured; each resource loads on its own, and a null resource
     * stays a null id.
     */
    private fun buildSoundIds() =
        soundSet?.run {
            SoundIdSet(
                tap = loadSound(tap),
                swipeHorizontal = loadSound(swipeHorizontal),
                swipeVertical = loadSound(swipeVertical),
                hold = loadSound(hold),
                spacebar = loadSound(spacebar),
                topBarOpen = loadSound(topBarOpen),
                topBarClose = loadSound(topBarClose),
                backspace = loadSound(backspace),
                modifier = loadSound(modifier)
            )
        }

    private fun loadSound(res: Int?): Int? =
        res?.run {
            soundPool?.load(context, this, 1)
        }

    fun reloadSounds() {
        soundPool?.release()
        soundPool = null
        soundIds = null

        // At most four pool sounds overlap; SoundPool cuts off or skips any further plays.
        val max = 4
        soundPool = SoundPool.Builder()
            .setMaxStreams(max)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            ).build()

        // If any load throws, soundIds stays null and every pool sound is skipped until the next
        // reload.
        try {
            soundIds = buildSoundIds()
        } catch (ignored: Exception) {
        }
    }
}
