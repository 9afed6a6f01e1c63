package com.wellaro.host.setup

import android.os.Bundle
import com.wellaro.host.languages.LanguagesFragment

/**
 * The language picker the setup's language step opens ("add more languages"): the languages screen, whose rows
 * download the languages of the bucket; its back button closes it.
 */
class PickLanguageActivity : Hilt_PickLanguageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, LanguagesFragment()).commit()
        }
    }
}
