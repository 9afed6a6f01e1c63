package com.wellaro.android.keyboard.settings.languages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellaro.android.keyboard.R

/**
 * Hosts the keyboard-language pages in R.id.container, starting with the enabled languages.
 */
class LanguageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CurrentKeyboardLanguageFragment())
                .commit()
        }
    }
}
