package com.wellaro.host.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.billing.ui.WelcomeBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wellaro.android.keyboard.R
import welcome.WelcomePage
import welcome.WelcomePagerAdapter

/**
 * The welcome carousel (the welcome experiment's test variant): the same pages with a page
 * indicator and a next button that moves one page on and, on the last page, ends onboarding.
 */
class WelcomeCarouselActivity : Hilt_WelcomeCarouselActivity() {

    override val welcomeViewModel: WelcomeViewModel by viewModels()

    lateinit var binding: WelcomeBinding

    private var pages: List<WelcomePage> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.screens_activity_welcome_carousel, null, false)
        binding = WelcomeBinding(
            root,
            root.findViewById(R.id.screens_welcome_pager),
            root.findViewById(R.id.screens_welcome_tabs),
            root.findViewById(R.id.screens_welcome_continue),
        )
        setContentView(binding.root)
        binding.nextButton.setOnClickListener { onNextClicked() }
    }

    override fun showWelcomePages(pages: List<WelcomePage>) {
        this.pages = pages
        val pager = binding.viewPager as ViewPager2
        pager.adapter = WelcomePagerAdapter(this, pages)
        TabLayoutMediator(binding.tabs, pager) { _, _ -> }.attach()
    }

    fun getPageAt(position: Int): CarouselPage = CarouselPage(pages[position], position == pages.size - 1)

    private fun onNextClicked() {
        val pager = binding.viewPager as ViewPager2
        if (pages.isEmpty() || getPageAt(pager.currentItem).isLast) {
            finishOnboarding()
        } else {
            pager.currentItem = pager.currentItem + 1
        }
    }

    fun finishOnboarding() {
        refreshWelcomeState()
        welcomeViewModel.onContinueClicked()
    }

    class CarouselPage(val page: WelcomePage, val isLast: Boolean)

    companion object {
        const val PAGE_COUNT = 4
        const val DEFAULT_FLAG = 0
    }
}
