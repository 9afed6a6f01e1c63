/*
 * Predicts which key a touch at a given point was meant for, using a Predictor obtained from
 * MspellInterface and built from this keyboard's keys. Each Key becomes a KeyRecord holding its
 * first label character, its bounds and its code. The prediction is also given up to 50 characters
 * of text before the cursor. The predictor is created lazily and cached, and getCodePrediction
 * returns -16 while no predictor can be obtained.
 */
package com.wellaro.android.keyboardinternal

import com.wellaro.android.keyboard.inputlogic.MspellInterface
import com.wellaro.mobile.core.KeyRecord
import com.wellaro.mobile.core.Point
import com.wellaro.mobile.core.Predictor
import com.wellaro.mobile.core.Rect

import kotlin.math.min

class WellaroKeyPredictor(private val keyRecords: List<Key>) {
    private val contextLength = 50

    private var keyPredictor: Predictor? = null

    fun isKeyPredictorAvailable(): Boolean {
        return getKeyPredictor() != null
    }

    fun getCodePrediction(x: Int, y: Int): Int {
        // Falls back to -16 when getKeyPredictor returns null.
        return getKeyPredictor()?.getKey(Point(x, y), getCurrentContextText()) ?: -16
    }

    private fun getCurrentContextText(): String {
        val inputConnection = KeyboardSwitcher.getInstance().latinIME?.mInputLogic?.connectionHelper?.connection
        // Caps the context length: a cached length of 12 gives 12, 200 gives 50, and a missing
        // connection gives 0, which makes the result an empty string.
        val contextTextLength = min(contextLength, inputConnection?.cachedTextLength ?: 0)

        return inputConnection?.getTextBeforeCursor(contextTextLength, 0)?.toString() ?: ""
    }

    fun getKeyPredictor(): Predictor? {
        // The cache stays null if MspellInterface has no instance, so creation is retried on every
        // later call.
        if (keyPredictor == null) {
            val mspell = MspellInterface.getInstance()
            // A null or empty label maps to char 0; otherwise the label's first character is used.
            keyPredictor = mspell?.getKeyPredictor(keyRecords.map { keyRecord ->
                KeyRecord(
                    keyRecord.label?.let { label -> if (label.isEmpty()) 0.toChar() else keyRecord.label?.get(0) ?: 0.toChar() } ?: 0.toChar(),
                    Rect(Point(keyRecord.x, keyRecord.y), keyRecord.height, keyRecord.width),
                    keyRecord.code
                )
            })
        }

        return keyPredictor
    }
}
