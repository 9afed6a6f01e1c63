/*
 * Builds snapshots of the live keyboard session for tests: per-key label sets with positions and
 * heights, the full key list with the panel bounds and locale, and the prediction slots with their
 * screen rectangles. Every property starts from the session singleton through getController and
 * yields null when no session exists, so callers must handle null before the keyboard is up. The
 * values are read fresh from the controllers at the time of the call.
 */
package co.quavinia.fleksy.core.testframework

import android.graphics.PointF
import android.graphics.Rect

import androidx.annotation.Keep

import co.quavinia.fleksy.core.keyboard.HoldPanelData
import co.quavinia.fleksy.core.prediction.model.PredictionModel

import keyinfo.alternateLabels
import keyinfo.isMagicKey

import keyboard.input.KeyboardSessionManager

@Keep
object TestLayoutHelper {

    /**
     * A getter, so this map is rebuilt on every read and follows layout changes. Keys sharing an
     * id collapse to the last one.
     */
    val currentAlternateKeys: Map<Int, HoldPanelData<String>>?
        get() = getController()?.let { controller ->
            controller.keyboardManager.keyboardController.keyboardPanel?.let { keyboardPanel ->
                val magicIconLabelArray =
                    controller.keyboardManager.keyboardController.getMagicIconLabelArray()
                // Read once per rebuild and shared by every key of buttonType 14 below.
                val punctuationSymbols = controller.keyboardManager.keyboardController.punctuationSymbols
                keyboardPanel.keys.associateBy(
                    { it.id },
                    { key ->
                        val keyLabels =
                            if (isMagicKey(key)) {
                                magicIconLabelArray
                            } else {
                                // Keys of buttonType 14 show the shared punctuation set; if that
                                // is null they fall back to their own labels.
                                if (key.buttonType == 14) {
                                    punctuationSymbols ?: key.labels
                                } else key.labels
                            }

                        // Set union drops duplicates: labels [".", ","] plus alternates [",", "!"]
                        // give {".", ",", "!"}.
                        val alternativeLabels =
                            keyLabels.toSet() + key.alternateLabels()
                        val labels: Set<String> =
                            if (key.hint?.isBlank() != false) {
                                alternativeLabels
                            } else {
                                alternativeLabels + key.hint
                            }

                        // Pairs this key's own height with panel-wide base height, width and
                        // tall-key height.
                        HoldPanelData<String>(
                            PointF(key.x, key.y),
                            labels,
                            key.height,
                            keyboardPanel.baseKeyHeight,
                            keyboardPanel.width,
                            keyboardPanel.tallKeyHeight
                        )
                    }
                )
            }
        }

    /**
     * A getter, like the properties around it, so this is rebuilt on every read.
     */
    val currentLayout: KeyboardLayout?
        get() = getController()?.run {
            val keyboardId = apiManager.currentKeyboard
            val keys = apiManager.getKeysForKeyboard(keyboardId)
            // An empty Rect stands in when the panel bounds are unavailable, so a layout is still
            // returned.
            val keyboardScreenRect = getKeyboardPanelBounds() ?: Rect()
            val locale = apiManager.currentLocale
            KeyboardLayout(
                keyboardScreenRect = keyboardScreenRect,
                keyboardLayoutName = locale,
                layoutId = keys.firstOrNull()?.keyboardID ?: 0,
                mutableListOf<CoreTestFramework.Key>().apply {
                    keys.forEach { k ->
                        val labels =
                            k.labels
                                .toList() + k.alternateLabels()
                        add(
                            CoreTestFramework.Key(
                                k.x.toFloat(), k.y.toFloat(), k.width.toFloat(), k.height.toFloat(),
                                k.alternateLabels(), labels, k.buttonType, k.keyboardID, k.id
                            )
                        )
                    }
                }
            )
        }

    /**
     * Like currentAlternateKeys, rebuilt on every read.
     */
    val currentPredictions: List<Pair<PredictionModel, Rect>>?
        get() = getController()?.topBarManager?.predictionStrategy?.predictionLayout()

    /**
     * keyboardLayoutName is filled with the current locale rather than a layout name.
     */
    @Keep
    data class KeyboardLayout(
        val keyboardScreenRect: Rect,
        val keyboardLayoutName: String?,
        val layoutId: Int,
        val keys: List<CoreTestFramework.Key>
    )

    /**
     * When this is null, every property above returns null.
     */
    private fun getController(): KeyboardSessionManager? =
        KeyboardSessionManager.instance
}
