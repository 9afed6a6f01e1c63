package com.wellaro.themebuilder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.menu.MenuAdapter
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import java.io.File
import keyboard.input.KeyboardSessionManager
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The theme builder as a user reaches it: the main menu's Theme entry opens the gallery, a row's '+' opens the
 * builder, and the running keyboard draws what the builder shows and saves.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeBuilderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)
    private val keyboardTheme get() = KeyboardSessionManager.instance!!.themeManager.currentTheme()

    private fun openGallery() {
        val activity = main.setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        untilOnMainLooper { (menu.adapter?.itemCount ?: 0) > 0 }
        val entry = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.THEME }
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<View>(R.id.colorThemes)?.findViewById<TextView>(R.id.title)?.text == "Colors" }
    }

    /** The '+' of the gallery's row [row] opens the builder, which the gallery's activity leaves for. */
    private fun openBuilder(row: Int): Activity {
        main.get().findViewById<View>(row).findViewById<View>(R.id.actionButton).performClick()
        val builder = Robolectric.buildActivity(ThemeBuilderActivity::class.java, shadowOf(main.get()).nextStartedActivity)
        main.pause().stop()
        return builder.setup().get().also { untilOnMainLooper { ThemeBuilder.navController.currentDestination != null } }
    }

    /** The builder closes and the gallery shows again. */
    private fun backOnGallery(builder: Activity) {
        untilOnMainLooper { builder.isFinishing }
        main.restart().start().resume()
        untilOnMainLooper { true }
    }

    /** The photo picker answers with a picture, the crop screen crops it, and the builder shows its preview. */
    private fun pickPicture(builder: Activity) {
        val pick = shadowOf(builder).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(app.cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(240, 170, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(builder).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        untilOnMainLooper { shadowOf(builder).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(builder).nextStartedActivityForResult.intent
        val cropped = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        shadowOf(builder).receiveResult(crop, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
    }

    private fun listed(row: Int) = main.get().findViewById<View>(row).findViewById<View>(R.id.theme1)

    @Test
    fun aSwatchAndAPictureAreSavedListedInTheGalleryAndDrawnByTheKeyboard() {
        startKeyboardOnEditor(app, EditText(app))
        openGallery()

        var builder = openBuilder(R.id.colorThemes)
        builder.findViewById<GridLayout>(R.id.colorsGrid).getChildAt(7).performClick()
        untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
        builder.findViewById<Button>(R.id.saveButton).performClick()
        backOnGallery(builder)
        assertEquals(View.VISIBLE, listed(R.id.colorThemes).visibility)
        assertEquals(View.VISIBLE, listed(R.id.colorThemes).findViewById<View>(R.id.themeSelectedMark).visibility)
        assertEquals("color_1", keyboardTheme.key)
        assertEquals(app.getColor(R.color.red_2), keyboardTheme.background)

        builder = openBuilder(R.id.photosThemes)
        pickPicture(builder)
        builder.findViewById<Button>(R.id.saveButton).performClick()
        backOnGallery(builder)
        assertEquals(View.VISIBLE, listed(R.id.photosThemes).visibility)
        assertEquals("image_1", keyboardTheme.key)
        assertTrue(keyboardTheme.image!!.isFile)
    }

    @Test
    fun aPreviewLeftWithoutSavingLeavesTheKeyboardOnItsTheme() {
        val ime = startKeyboardOnEditor(app, EditText(app))
        val before = keyboardTheme.key
        openGallery()

        val builder = openBuilder(R.id.photosThemes)
        pickPicture(builder)
        assertEquals("image_1", keyboardTheme.key)
        builder.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        backOnGallery(builder)
        assertEquals(before, keyboardTheme.key)
        // The device turns: the keyboard builds its configuration again, without the preview.
        ime.onConfigurationChanged(app.resources.configuration)
        assertEquals(before, keyboardTheme.key)
        assertEquals(View.INVISIBLE, listed(R.id.photosThemes).visibility)
    }
}
