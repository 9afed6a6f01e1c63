package com.wellaro.host

import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.wellaro.host.debug.DebugTextFieldsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main menu's debug text-field screen offers fields of the input types the keyboard serves. */
@RunWith(RobolectricTestRunner::class)
class DebugTextFieldsTest {
    @Test
    fun theScreenShowsFieldsForTextEmailPasswordAndNumbers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DebugTextFieldsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val fields = ((fragment.requireView() as ViewGroup).getChildAt(0) as ViewGroup).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) as EditText }
        }
        val classes = fields.map { it.inputType }
        assertTrue(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS in classes)
        assertTrue(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD in classes)
        assertTrue(InputType.TYPE_CLASS_NUMBER in classes)
    }
}
