package com.wellaro.host.setup

import android.os.Bundle

/**
 * The language picker the setup's language step opens ("add more languages"): its rows download the languages of
 * the bucket; it closes once a download starts.
 */
class PickLanguageActivity : Hilt_PickLanguageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, PickLanguageFragment()).commit()
        }
    }
}
