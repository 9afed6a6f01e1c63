package com.wellaro.host.setup

import android.os.Bundle
import com.wellaro.android.keyboard.R

/**
 * The keyboard setup screen that welcome and login lead to; its steps are shown in its container.
 */
class SetupActivity : Hilt_SetupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_setup)
    }
}
