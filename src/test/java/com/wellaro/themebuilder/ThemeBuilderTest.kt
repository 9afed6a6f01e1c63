package com.wellaro.themebuilder

import android.content.Intent
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import app.inject.ScopeComponent
import app.model.ThemeSelection
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.gallery.viewmodel.GalleryViewModel
import com.wellaro.host.untilOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The theme builder as the gallery starts it: a colour theme opens on the swatches, a swatch opens
 * the preview with that background, and saving stores the theme through the graph's theme mapper.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeBuilderTest {
    @Test
    fun aPickedSwatchIsPreviewedAndSavedAsATheme() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(ViewModelProvider(main)[GalleryViewModel::class.java])
        val mapper = (main.generatedComponent() as ScopeComponent).activityComponent.themeMapperProvider.get()
        ThemeBuilder.listener = mapper.builderListener
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeBuilderActivity::class.java)
            .putExtra(ThemeBuilder.EXTRA_CONFIGURATION, ThemeSelection.Color("color_1", null, null, false))
        val activity = Robolectric.buildActivity(ThemeBuilderActivity::class.java, intent).setup().get()
        assertEquals(R.id.swatches, ThemeBuilder.navController.currentDestination?.id)

        activity.findViewById<android.widget.GridLayout>(R.id.colorsGrid).getChildAt(7).performClick()
        untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
        activity.findViewById<Button>(R.id.saveButton).performClick()

        val saved = mapper.themeRepository.getThemes()["color_1"]
        assertEquals(ContextCompat.getColor(activity, R.color.red_2), android.graphics.Color.parseColor(saved!!.backgroundColor))
        assertEquals("color_1", mapper.settingsManager.theme)
    }
}
