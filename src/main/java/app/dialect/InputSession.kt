package app.dialect

import android.text.InputType
import com.wellaro.sdk.WellaroSessionController

/**
 * The keyboard's input session on one editor: [start] attaches to the [DialectState] a
 * [PermissionManager] that is ready when the assistant may read the field (a variation of
 * [InputTypeSets.SKIPPED_INPUT_TYPES] that is no email or password one) and whose session is active
 * while the writing-assistant session runs; [end] clears it.
 */
class InputSession(private val dialectState: DialectState, private val session: WellaroSessionController) {

    fun start(fieldInfo: InputFieldInfo, locale: String) {
        val variation = (fieldInfo.editorInfo?.inputType ?: 0) and InputType.TYPE_MASK_VARIATION
        val readable = variation in InputTypeSets.SKIPPED_INPUT_TYPES &&
            variation !in EmailPasswordInputTypes.EMAIL_PASSWORD_TYPES
        dialectState.attach(object : PermissionManager {
            override fun isReady(): Boolean = readable

            override fun isSessionActive(): Boolean = session.isSessionStarted()
        }, locale)
    }

    fun end() = dialectState.reset()
}
