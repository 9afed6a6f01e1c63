package speech

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager

/**
 * Voice input through the system's voice input method (speech mode SystemIME): whether one is
 * enabled, whether the network it needs is up, the language to speak, and the recognized text
 * waiting to be committed through the session's listener.
 */
class SpeechImeManager(private val context: Context) {

    /** Receives the recognized text of a voice session. */
    interface Listener {
        fun commitText(text: String)
    }

    class Session(var listener: Listener?)

    var session: Session? = null

    /** The recognized text not yet committed. */
    var text: String? = null

    /** Whether the network is up, which the voice input method needs. */
    var enabled: Boolean = true
        private set

    var locale: String? = null
        private set

    var networkReceiver: BroadcastReceiver? = null

    /** Whether an enabled input method offers voice input, and the network is up. */
    val isInputAvailable: Boolean
        get() {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return false
            val hasVoiceIme = imm.enabledInputMethodList.any { info ->
                (0 until info.subtypeCount).any { info.getSubtypeAt(it).mode == VOICE_MODE }
            }
            return hasVoiceIme && enabled
        }

    fun setKeyboardSpeechLocale(locale: String) {
        this.locale = locale
    }

    /** Follows the network state from now on; registers once. */
    @Suppress("DEPRECATION")
    fun startListeningForNetworkStatus(context: Context) {
        if (networkReceiver != null) return
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        enabled = connectivity?.let { it.activeNetworkInfo?.isConnected == true } ?: true
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                enabled = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        networkReceiver = receiver
    }

    companion object {
        const val VOICE_MODE = "voice"
    }
}
