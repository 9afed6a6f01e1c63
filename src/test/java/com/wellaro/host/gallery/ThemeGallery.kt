package com.wellaro.host.gallery

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.menu.MenuAdapter
import com.wellaro.android.keyboard.LatinIME
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.gallery.views.ThemePreview
import com.wellaro.host.untilOnMainLooper
import com.wellaro.themebuilder.ThemeBuilder
import com.wellaro.themebuilder.ThemeBuilderActivity
import keyboard.input.KeyboardSessionManager
import menu.MenuEntry
import menuevent.MenuEvent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The theme gallery as a user opens it (the main menu's Theme entry), with the builder screens its rows start. */
class ThemeGallery {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = main.get()

    init {
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        untilOnMainLooper { (menu.adapter?.itemCount ?: 0) > 0 }
        val entry = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.THEME }
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<View>(R.id.colorThemes)?.findViewById<TextView>(R.id.title)?.text == "Colors" }
    }

    fun card(row: Int, slot: Int): ThemePreview = activity.findViewById<View>(row).findViewById(slot)

    /** Taps a theme card and saves the theme in the builder's preview it opens. */
    fun pick(row: Int, slot: Int) {
        card(row, slot).binding.root.performClick()
        inBuilder { it.findViewById<Button>(R.id.saveButton).performClick() }
    }

    /** The Colors row's button: the builder's swatch [index], then Save on its preview. */
    fun buildColorTheme(index: Int) {
        activity.findViewById<View>(R.id.colorThemes).findViewById<View>(R.id.actionButton).performClick()
        inBuilder {
            it.findViewById<GridLayout>(R.id.colorsGrid).getChildAt(index).performClick()
            untilOnMainLooper { ThemeBuilder.navController.currentDestination?.id == R.id.preview }
            it.findViewById<Button>(R.id.saveButton).performClick()
        }
    }

    /** The builder the gallery started, in front of it while [steps] run, until it closes; then the gallery is shown again. */
    fun inBuilder(steps: (ThemeBuilderActivity) -> Unit) {
        val builder = Robolectric.buildActivity(ThemeBuilderActivity::class.java, shadowOf(activity).nextStartedActivity)
        main.pause().stop()
        steps(builder.setup().get())
        untilOnMainLooper { builder.get().isFinishing }
        builder.pause().stop().destroy()
        main.restart().start().resume()
        ShadowLooper.idleMainLooper()
    }
}

/** The colour the keyboard draws behind its keys from its next input start on the same editor. */
fun LatinIME.backgroundAtNextInput(): Int {
    onFinishInputView(true)
    untilOnMainLooper { !delegate.wellaroSession.isSessionStarted() }
    onStartInputView(currentInputEditorInfo, false)
    ShadowLooper.idleMainLooper()
    val inputView = KeyboardSessionManager.instance!!.keyboardController.inputView!!
    return (inputView.findViewById<View>(R.id.keyboardBackgroundColor).background as ColorDrawable).color
}
