package com.wellaro.auth.login.scheme

import android.content.ComponentName
import android.content.Intent

/**
 * Keeps only what a browser redirect may carry: a VIEW intent with data, rebuilt for
 * [componentName] without extras or flags. Anything else gives null.
 */
class IntentSanitizer {
    fun sanitize(intent: Intent?, componentName: ComponentName): Intent? {
        val data = intent?.data ?: return null
        if (intent.action != Intent.ACTION_VIEW) return null
        return Intent(Intent.ACTION_VIEW, data).setComponent(componentName)
    }
}
