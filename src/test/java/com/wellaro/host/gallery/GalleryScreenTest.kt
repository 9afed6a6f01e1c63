package com.wellaro.host.gallery

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The theme gallery, opened from the main menu: its System row lists the bundled light and dark themes, and the
 * running keyboard follows the one picked (and saved on the builder's preview the pick opens).
 */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theKeyboardFollowsSystemLightThenDarkPickedInTheGallery() {
        val ime = startKeyboardOnEditor(app, EditText(app))
        val gallery = ThemeGallery()
        assertEquals(View.GONE, gallery.activity.findViewById<View>(R.id.systemThemes).findViewById<View>(R.id.defaultState).visibility)
        val shown = { slot: Int -> (gallery.card(R.id.systemThemes, slot).binding.background.background as ColorDrawable).color }

        gallery.pick(R.id.systemThemes, R.id.theme1)
        val light = ime.backgroundAtNextInput()
        assertEquals(shown(R.id.theme1), light)
        gallery.pick(R.id.systemThemes, R.id.theme2)
        val dark = ime.backgroundAtNextInput()
        assertEquals(shown(R.id.theme2), dark)
        assertNotEquals(light, dark)
    }
}
