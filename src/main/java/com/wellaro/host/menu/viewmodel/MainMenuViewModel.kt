/*
 * Backs the main menu screen. It assembles the menu entry list, turns clicks on event entries into
 * values on eventFlow and exposes the subscription and upgrade visibility flows that the fragment
 * collects. For signed-in users it reloads subscription data on request. The upgrade visibility
 * use case is created with viewModelScope, so its work ends when the view model is cleared.
 */
package com.wellaro.host.menu.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.ext.logD
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.SumoLogicTracker
import app.inappupdate.UpdateResumeListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import menu.MenuEntry
import menu.MenuItems
import app.keyboard.menu.MenuItemListener
import menuevent.MenuEvent
import subscription.SubscriptionInfoRepository
import subscription.UpgradeVisibilityUseCaseFactory

class MainMenuViewModel(
    uiPlatform: Any,
    val gnarTracker: GnarTracker,
    val sumoLogicTracker: SumoLogicTracker,
    val menuItemsSource: MenuItems,
    private val subscriptionInfoRepository: SubscriptionInfoRepository,
    private val authManager: AuthManager,
    val updateManager: UpdateResumeListener,
    upgradeVisibilityUseCaseFactory: UpgradeVisibilityUseCaseFactory
): ViewModel(),
   MenuItemListener {

    private val upgradeVisibilityUseCase = upgradeVisibilityUseCaseFactory.createUseCase(viewModelScope)

    val subscriptionInfoFlow = subscriptionInfoRepository.premiumFlow
    val upgradeVisibilityFlow = upgradeVisibilityUseCase.upgradeVisibility

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nobody collects is lost.
     */
    private val eventChannel =
        MutableSharedFlow<MenuEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * This runs once per view model instance, so the show event is tracked when the view model is
     * created, not on each resume.
     */
    init {
        logD("homePageShowEvent")
        gnarTracker.trackEvent(Event.HomePageShowEvent())
    }

    /**
     * A new list is built on each call. A divider opens the writing, keyboard and account groups,
     * and the last three items follow the account entry with no divider of their own. isPremium is
     * read at call time and does not update afterwards.
     */
    fun getMenuItems(): ArrayList<MenuEntry> = arrayListOf(
            // writing
            MenuEntry.DividerMenuEntry,
            menuItemsSource.writingAssistanceItem,
            // keyboard
            MenuEntry.DividerMenuEntry,
            menuItemsSource.themeItem,
            menuItemsSource.languagesItem,
            menuItemsSource.keyboardItem,
            // account
            MenuEntry.DividerMenuEntry,
            MenuEntry.AccountItem(event = MenuEvent.ACCOUNT, isPremium = menuItemsSource.subscriptionInfoRepository.isPremium()),
            // rest
            menuItemsSource.feedbackItem,
            menuItemsSource.supportItem,
            menuItemsSource.aboutItem
    )

    /** Reloads a signed-in user's subscription and eligibility, which the upgrade button follows. */
    fun updateSubscription() {
        if (authManager.isLoggedIn) {
            // The two loads run as separate coroutines, so neither waits for the other and their
            // completion order is not fixed.
            viewModelScope.launch { subscriptionInfoRepository.getSubscriptionInfo() }
            viewModelScope.launch { subscriptionInfoRepository.maybeGetSubscriptionEligibility() }
        }
    }

    override fun onMenuItemClick(item: MenuEntry) {
        // Only EventMenuEntry items produce an event; every other entry type is ignored.
        when (item) {
            is MenuEntry.EventMenuEntry -> {
                val event = item.event
                viewModelScope.launch {
                    eventChannel.emit(event)
                }
            }
            else -> {}
        }

    }

    val supportIntent =
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://support.example/hc/en-us/sections/android-keyboard?mobile_site=true&utm_medium=internal&utm_source=android"))
}
