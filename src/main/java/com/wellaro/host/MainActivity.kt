package com.wellaro.host

import android.os.Bundle
import com.wellaro.android.keyboard.R

/**
 * The app's main screen after setup: it hosts the main menu.
 */
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_main)
    }
}
