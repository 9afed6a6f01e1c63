package com.wellaro.sdk.debug

import android.app.Activity
import android.os.Bundle
import com.wellaro.sdk.databinding.DebugMenuActivityBinding

/**
 * The SDK's debug menu screen, opened by WellaroSession.launchDebugMenu.
 */
class DebugMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugMenuActivityBinding.inflate(layoutInflater).root)
    }
}
