/*
 * Keeps the preference flags and the prompt string in the given SharedPreferences under fixed
 * keys, with reads falling back to false or null when a key is absent. Each setter opens an editor
 * and finishes with apply, so the getters see the new value at once while the disk write runs in
 * the background. For the Play Store product, the privacy-policy getter ignores what is stored.
 */
package com.wellaro.sdk.userpreference

import android.content.SharedPreferences
import app.product.ProductConfig

class PreferenceRepositoryImpl(
    private val defaultSharedPreferences: SharedPreferences
) : PreferenceRepository {

    companion object {
        private const val KEY_TONE_DETECTION_ENABLED = "sdk_pref_enable_tone"
        private const val KEY_PRIVACY_POLICY_ACCEPTED = "sdk_accepted_privacy_policy"
        private const val KEY_FORCE_DISPLAY_PROMPT = "sdk_pref_always_show_prompt"
    }

    override var hasAcceptedPP: Boolean
        set(value) {
            defaultSharedPreferences.edit().putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, value).apply()
        }
        get() {
            // Play Store builds always report the privacy policy as accepted.
            return if (ProductConfig.getProduct() == ProductConfig.Product.PLAY_STORE)
                true
            else
                defaultSharedPreferences.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)
        }

    override var isToneDetectionEnabled: Boolean
        get() = defaultSharedPreferences.getBoolean(KEY_TONE_DETECTION_ENABLED, false)
        set(value) {
            defaultSharedPreferences.edit().putBoolean(KEY_TONE_DETECTION_ENABLED, value).apply()
        }

    /**
     * Null until some string has been stored under the key.
     */
    override val forceDisplayPrompt : String?
    get() = defaultSharedPreferences.getString(KEY_FORCE_DISPLAY_PROMPT, null)

    private fun setForceDisplayPrompt(value : String?) {
        // The value is written with apply, so it is not on disk when this method returns.
        defaultSharedPreferences.edit().putString(KEY_FORCE_DISPLAY_PROMPT, value).apply()
    }
}
