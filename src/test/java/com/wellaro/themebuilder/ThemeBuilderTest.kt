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
import android.widget.Toolbar
import androidx.core.view.children
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.gallery.ThemeGallery
import com.wellaro.host.gallery.backgroundAtNextInput
import com.wellaro.host.untilOnMainLooper
import java.io.File
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The theme builder as a user reaches it from the gallery (main menu, Theme), with the keyboard running on an editor:
 * a saved theme closes the builder, is listed and drawn; a preview left without saving is not drawn.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeBuilderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val keyboardTheme get() = KeyboardSessionManager.instance!!.themeManager.currentTheme()

    /** The Photos row's '+': the picker answers with a picture, the crop screen crops it, the builder previews it. */
    private fun ThemeGallery.pictureInBuilder(steps: (ThemeBuilderActivity) -> Unit) {
        activity.findViewById<View>(R.id.photosThemes).findViewById<View>(R.id.actionButton).performClick()
        inBuilder { builder ->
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
            // The preview holds the cropped picture, and the keyboard shows it.
            untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview && keyboardTheme.image?.isFile == true }
            steps(builder)
        }
    }

    /** The row's first card shows a theme, marked as the one picked. */
    private fun ThemeGallery.listedAndPicked(row: Int) = card(row, R.id.theme1).let { listOf(it.visibility, it.binding.themeSelectedMark.visibility) }

    @Test
    fun aSavedSwatchAndPictureAreListedInTheGalleryAndDrawnByTheKeyboard() {
        val ime = startKeyboardOnEditor(app, EditText(app))
        val gallery = ThemeGallery()
        gallery.buildColorTheme(7)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), gallery.listedAndPicked(R.id.colorThemes))
        assertEquals(app.getColor(R.color.red_2), ime.backgroundAtNextInput())

        gallery.pictureInBuilder { it.findViewById<Button>(R.id.saveButton).performClick() }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), gallery.listedAndPicked(R.id.photosThemes))
        // The keyboard's window is not shown here, so its picture is not loaded: the theme it takes holds the crop.
        ime.backgroundAtNextInput()
        assertEquals("image_1", keyboardTheme.key)
        assertTrue(keyboardTheme.image!!.length() > 0)
    }

    @Test
    fun aPreviewLeftWithoutSavingLeavesTheKeyboardOnItsTheme() {
        val ime = startKeyboardOnEditor(app, EditText(app))
        val before = keyboardTheme.key
        val gallery = ThemeGallery()

        gallery.pictureInBuilder { builder ->
            assertEquals("image_1", keyboardTheme.key)
            builder.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        }
        assertEquals(View.INVISIBLE, gallery.card(R.id.photosThemes, R.id.theme1).visibility)
        assertEquals(before, keyboardTheme.key)
        // The device turns: the keyboard builds its configuration again, without the preview.
        ime.onConfigurationChanged(app.resources.configuration)
        assertEquals(before, keyboardTheme.key)
    }

    @Test
    fun aCancelledPicturePickLeavesTheKeyboardOnItsTheme() {
        startKeyboardOnEditor(app, EditText(app))
        val before = keyboardTheme.key
        val gallery = ThemeGallery()

        gallery.activity.findViewById<View>(R.id.photosThemes).findViewById<View>(R.id.actionButton).performClick()
        gallery.inBuilder { builder ->
            untilOnMainLooper { shadowOf(builder).peekNextStartedActivityForResult() != null }
            assertEquals("image_1", keyboardTheme.key)
            shadowOf(builder).receiveResult(shadowOf(builder).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        }
        assertEquals(View.INVISIBLE, gallery.card(R.id.photosThemes, R.id.theme1).visibility)
        assertEquals(before, keyboardTheme.key)
    }

    @Test
    fun backFromASwatchsPreviewAndTheSwatchesLeavesTheKeyboardOnItsTheme() {
        startKeyboardOnEditor(app, EditText(app))
        val before = keyboardTheme.key
        val gallery = ThemeGallery()

        gallery.activity.findViewById<View>(R.id.colorThemes).findViewById<View>(R.id.actionButton).performClick()
        gallery.inBuilder { builder ->
            builder.findViewById<GridLayout>(R.id.colorsGrid).getChildAt(7).performClick()
            untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
            builder.onBackPressedDispatcher.onBackPressed()
            untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.swatches }
            assertEquals("color_1", keyboardTheme.key)
            builder.onBackPressedDispatcher.onBackPressed()
        }
        assertEquals(View.INVISIBLE, gallery.card(R.id.colorThemes, R.id.theme1).visibility)
        assertEquals(before, keyboardTheme.key)
    }

    @Test
    fun aTurnedBuilderKeepsThePickedSwatch() {
        startKeyboardOnEditor(app, EditText(app))
        val gallery = ThemeGallery()

        gallery.activity.findViewById<View>(R.id.colorThemes).findViewById<View>(R.id.actionButton).performClick()
        val builder = Robolectric.buildActivity(ThemeBuilderActivity::class.java, shadowOf(gallery.activity).nextStartedActivity).setup()
        builder.get().findViewById<GridLayout>(R.id.colorsGrid).getChildAt(7).performClick()
        untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
        val picked = keyboardTheme
        // The device turns: the builder is made again around the same view model.
        builder.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(picked, keyboardTheme)
        builder.pause().stop().destroy()
    }
}
