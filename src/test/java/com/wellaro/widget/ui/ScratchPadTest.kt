package com.wellaro.widget.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.wellaro.host.untilOnMainLooper
import com.wellaro.widget.ui.scratchpad.activity.ScratchPadActivity
import com.wellaro.widget.ui.scratchpad.activity.ScratchPadViewAllActivity
import com.wellaro.widget.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The scratch pad, opened as the manifest declares it: a note typed is stored in its database and
 * listed by "View all"; deleting it there removes it from the database.
 */
@RunWith(RobolectricTestRunner::class)
class ScratchPadTest {
    private fun Activity.notes() = views(window.decorView).filter { it.javaClass == TextView::class.java }.map { (it as TextView).text.toString() }

    private fun viewAll() = Robolectric.buildActivity(ScratchPadViewAllActivity::class.java).setup().get()

    @Test
    fun aTypedNoteIsStoredListedAndDeleted() {
        val pad = Robolectric.buildActivity(ScratchPadActivity::class.java).setup().get()
        views(pad.window.decorView).filterIsInstance<EditText>().single().setText("Buy milk")
        untilOnMainLooper { pad.viewModel.scratchState.id > 0 }

        val list = viewAll()
        untilOnMainLooper { list.notes() == listOf("Buy milk") }
        val row = views(list.window.decorView).first { it is TextView && it.text == "Buy milk" }.parent as ViewGroup
        views(row).filterIsInstance<Button>().single().performClick()
        untilOnMainLooper { list.notes().isEmpty() }

        val again = viewAll()
        untilOnMainLooper { again.viewModel.value.scratchListState.items.isEmpty() }
        assertEquals(emptyList<String>(), again.notes())
    }
}
