package com.wellaro.host.welcome

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.wellaro.android.keyboard.R
import welcome.WelcomePage
import welcome.WelcomePagerAdapter

/**
 * The welcome screen: a pager of welcome pages and a continue button that ends onboarding; the
 * base routes on to login, setup or the main screen.
 */
class WelcomeActivity : Hilt_WelcomeActivity() {

    override val welcomeViewModel: WelcomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_welcome)
        findViewById<Button>(R.id.screens_welcome_continue).setOnClickListener { onContinueClicked() }
    }

    override fun showWelcomePages(pages: List<WelcomePage>) {
        findViewById<ViewPager2>(R.id.screens_welcome_pager).adapter = WelcomePagerAdapter(this, pages)
    }

    fun onContinueClicked() {
        refreshWelcomeState()
        welcomeViewModel.onContinueClicked()
    }
}
