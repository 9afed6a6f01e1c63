package com.wellaro.host

import androidx.lifecycle.ViewModelProvider
import com.wellaro.host.menu.viewmodel.MainMenuViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The main screen's menu, its view model built by the activity's Hilt view model factory: the
 * entries in their groups, and a tapped entry handing its event to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val model = ViewModelProvider(activity)[MainMenuViewModel::class.java]

    @Test
    fun theMenuListsItsEntriesAndTheAccountOfAFreeUser() {
        val items = model.getMenuItems()
        val events = items.filterIsInstance<MenuEntry.EventMenuEntry>().map { it.event }

        assertEquals(
            listOf(MenuEvent.WRITING_ASSISTANCE, MenuEvent.THEME, MenuEvent.LANGUAGES, MenuEvent.KEYBOARD,
                MenuEvent.ACCOUNT, MenuEvent.FEEDBACK, MenuEvent.SUPPORT, MenuEvent.ABOUT),
            events,
        )
        assertEquals(3, items.count { it == MenuEntry.DividerMenuEntry })
        assertFalse(items.filterIsInstance<MenuEntry.AccountItem>().single().isPremium)
    }

    @Test
    fun aTappedEntryHandsItsEventToTheScreen() = runBlocking {
        val event = async { model.eventFlow.first() }
        yield()
        model.onMenuItemClick(model.getMenuItems().first { it is MenuEntry.Item && it.event == MenuEvent.LANGUAGES })
        assertEquals(MenuEvent.LANGUAGES, event.await())
    }
}
