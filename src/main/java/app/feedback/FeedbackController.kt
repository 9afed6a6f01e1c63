/*
 * Turns keyboard events into sound and vibration feedback, filtered by the keyboard configuration
 * and the ringer mode. applyConfiguration stores the sound and vibration modes and rebuilds or
 * releases the player's sound pool when the sound mode changes. It then recomputes the two enabled
 * flags that playSound and performHaptic check. Pool sounds and fallback vibrations are pushed
 * onto the player's relays and only play once startObserving has subscribed to them on the
 * player's scheduler. System key-click sounds and view haptics run on the calling thread. Both
 * flags start false, so nothing plays until updateFeedbackFlag has run, and a new contextFlags
 * value only takes effect through it.
 */
package app.feedback

import android.media.AudioManager
import android.os.Build
import android.view.HapticFeedbackConstants
import co.quavinia.fleksy.core.feedback.SoundMode
import co.quavinia.fleksy.core.feedback.VibrationMode
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import io.reactivex.disposables.CompositeDisposable

/**
 * Intermediate class between KeyboardController and FeedbackPlayer
 * Used for filtering events based on keyboard state
 */
class FeedbackController internal constructor(
    internal val player: FeedbackPlayer
) {

    /**
     * Amplitude handed to VibrationEffect.createOneShot for fallback vibration on API 26 and up,
     * within Android's 1..255 range, so PRESS is about half strength.
     */
    internal enum class HapticType(val amplitude: Int) {
        PRESS(127),
        RELEASE(63),
        HOLD(200),
    }

    private var soundsEnabled: Boolean = false
    private var hapticsEnabled: Boolean = false
    private var soundMode: SoundMode = SoundMode.Silent
    private var vibrationMode: VibrationMode = VibrationMode.Haptic(true)

    /**
     * The ringer mode; sounds are enabled only while it is RINGER_MODE_NORMAL (2).
     */
    var contextFlags: Int = AudioManager.RINGER_MODE_NORMAL

    /**
     * Holds both relay subscriptions so that startObserving can drop the old ones before
     * subscribing again.
     */
    private val requests = CompositeDisposable()

    /**
     * Plays the sound and vibration requests from now on, on the player's scheduler: a sound
     * request plays its pool id at its volume, a vibration request vibrates for its duration.
     */
    fun startObserving() {
        // Clearing first stops a second call from subscribing twice, which would play every sound
        // and vibration twice.
        requests.clear()
        // Plays the same volume on the left and right channels, with priority 1, no loop and
        // normal rate; with no pool loaded the request does nothing.
        requests.add(player.volumeRequests.observeOn(player.scheduler).subscribe { (id, volume) ->
            player.soundPool?.play(id, volume, volume, 1, 0, 1f)
        })
        requests.add(player.fallbackRequests.observeOn(player.scheduler).subscribe { player.vibrate(it) })
    }

    /** The feedback of a key press: a press haptic and the tap sound. */
    fun playKeyPress() = onKeyTap()

    /**
     * Same feedback as playKeyPress.
     */
    fun playKeyFeedback() = onKeyTap()

    internal fun vibrate(type: HapticType) = performHaptic(type)

    fun onKeyTap() {
        performHaptic(HapticType.PRESS)
        playSound(SoundType.TAP)
    }

    internal fun applyConfiguration(configuration: KeyboardConfiguration) {

        configuration.feedback.run {
            // The pool is only touched when the incoming sound mode differs from the stored one,
            // so reapplying an unchanged configuration does not reload every sound.
            if (this@FeedbackController.soundMode != this.soundMode) {
                this@FeedbackController.soundMode = this.soundMode
                when (this.soundMode) {
                    is SoundMode.Resources ->
                        with(player) {
                            // update sound pool with our new sound set
                            soundSet = this@run.soundMode.soundSet
                            // Releases the old pool and loads the new set's resources into a fresh
                            // one.
                            reloadSounds()
                        }
                    is SoundMode.Silent -> with(player) {
                        // unload the preloaded sounds
                        soundSet = null
                        // Default mode uses AudioManager effects instead of pool ids, so it frees
                        // the pool just as Silent does.
                        soundPool?.release()
                        soundPool = null
                        soundIds = null
                    }
                    is SoundMode.Default -> with(player) {
                        // unload the preloaded sounds
                        soundSet = null
                        soundPool?.release()
                        soundPool = null
                        soundIds = null
                    }
                }
            }

            // The vibration mode is copied every time, because changing it needs no resource work.
            this@FeedbackController.vibrationMode = this.vibrationMode
        }
        // Runs after both modes are stored, so the flags reflect the new configuration.
        updateFeedbackFlag()
    }

    internal fun playSound(soundType: SoundType) {
        if (this.soundsEnabled) {
            when (val mode = soundMode) {
                is SoundMode.Resources -> with(player) {
                    val volume = mode.volume
                    // A null id, from an unloaded pool or a sound the set does not provide, drops
                    // the request silently.
                    val id = when (soundType) {
                        SoundType.TAP -> soundIds?.tap
                        SoundType.HOLD -> soundIds?.hold
                        SoundType.MODIFIER -> soundIds?.modifier
                        SoundType.TOP_BAR_OPEN -> soundIds?.topBarOpen
                        SoundType.TOP_BAR_CLOSE -> soundIds?.topBarClose
                        SoundType.BACKSPACE -> soundIds?.backspace
                        SoundType.SPACEBAR -> soundIds?.spacebar
                        SoundType.SWIPE_HORIZONTAL -> soundIds?.swipeHorizontal
                    }
                    id?.let {
                        // Queued rather than played here; it plays on the player's scheduler
                        // thread once startObserving is active.
                        volumeRequests.accept(Pair(it, volume))
                    }
                }
                is SoundMode.Default -> with(player) {
                    val volume = mode.volume
                    val id = when (soundType) {
                        // Only four sound types map to system key-click effects, so HOLD, top bar
                        // and swipe sounds are silent in this mode.
                        SoundType.TAP -> AudioManager.FX_KEYPRESS_STANDARD
                        SoundType.MODIFIER -> AudioManager.FX_KEYPRESS_STANDARD
                        SoundType.SPACEBAR -> AudioManager.FX_KEYPRESS_SPACEBAR
                        SoundType.BACKSPACE -> AudioManager.FX_KEYPRESS_DELETE
                        else -> null
                    }
                    // A missing AudioManager or a thrown exception simply skips the sound.
                    try {
                        id?.let { audioManager?.playSoundEffect(it, volume) }
                    } catch (ignored: Exception) {
                    }
                }
                else -> {
                }
            }
        }
    }

    internal fun updateFeedbackFlag() {
        // A Duration mode of 0 ms counts as disabled, so performHaptic never queues zero-length
        // vibrations.
        this.hapticsEnabled = when (val vibrationMode = this.vibrationMode) {
            is VibrationMode.Haptic -> true
            is VibrationMode.Duration -> (vibrationMode.duration > 0)
            is VibrationMode.None -> false
        }
        // For example, with the ringer set to vibrate (1) and volume 0.5, sounds stay off; volume
        // 0 also disables them.
        this.soundsEnabled = when (val mode = this.soundMode) {
            is SoundMode.Silent -> false
            is SoundMode.Default -> contextFlags == AudioManager.RINGER_MODE_NORMAL && mode.volume > 0f
            is SoundMode.Resources -> contextFlags == AudioManager.RINGER_MODE_NORMAL && mode.volume > 0f
        }
    }

    internal fun performHaptic(type: HapticType) {
        if (hapticsEnabled) {
            (vibrationMode as? VibrationMode.Haptic)?.run {
                // attempt haptic feedback first
                val vibrateFallback = fallbackVibration
                val fallbackDuration = fallbackDuration
                try {
                    var result = false
                    // The keyboard haptic constants need API 27, so on older devices result stays
                    // false and only the fallback vibration can run.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        val haptic = when (type) {
                            HapticType.PRESS -> HapticFeedbackConstants.KEYBOARD_PRESS
                            HapticType.RELEASE -> HapticFeedbackConstants.KEYBOARD_RELEASE
                            HapticType.HOLD -> HapticFeedbackConstants.LONG_PRESS
                        }

                        // With no input view attached, the result is false and the fallback path
                        // is taken.
                        result = player.keyboardController
                            .inputView
                            ?.performHapticFeedback(haptic)
                            ?: false
                    }

                    // also start fallback vibration if the haptic feedback fails
                    if (!result && vibrateFallback) {
                        // Queued onto the relay with the configured duration; the haptic type
                        // picks the amplitude.
                        player.fallbackRequests.accept(Pair(type, fallbackDuration))
                    }
                } catch (ignored: Exception) {
                }
            }

            (vibrationMode as? VibrationMode.Duration)?.run {
                // vibrate for the configured duration
                val fallbackDuration = duration
                // Duration mode skips view haptics entirely and always queues a vibration of the
                // configured length.
                player.fallbackRequests.accept(Pair(type, fallbackDuration))
            }
        }
    }

    internal enum class SoundType {
        TAP,
        HOLD,
        MODIFIER,
        TOP_BAR_OPEN,
        TOP_BAR_CLOSE,
        BACKSPACE,
        SPACEBAR,
        SWIPE_HORIZONTAL
    }
}
