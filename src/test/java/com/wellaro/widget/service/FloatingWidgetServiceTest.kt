package com.wellaro.widget.service

import android.graphics.Rect
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import app.inject.AppComponent
import apps.IgnoredApp
import com.wellaro.WellaroApp
import com.wellaro.host.untilOnMainLooper
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The floating assistant's accessibility service, started as the manifest declares it, shows the
 * floating widget over a focused editable field and removes it when the focus leaves the field.
 */
@RunWith(RobolectricTestRunner::class)
class FloatingWidgetServiceTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

    private fun focusOn(field: AccessibilityNodeInfo) = AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
        packageName = "com.example.mail"
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(field)
    }

    @Test
    fun aFocusedEditableFieldBringsTheWidgetAndLeavingItTakesItAway() {
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val field = AccessibilityNodeInfo().apply {
            isEditable = true
            text = "See you tomorow"
            setBoundsInScreen(Rect(0, 300, 720, 400))
        }

        service.onAccessibilityEvent(focusOn(field))

        val widget = windows.views.single()
        assertEquals("Writing assistant", widget.contentDescription)
        val params = widget.layoutParams as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type)
        assertEquals(400 - params.height, params.y)
        assertEquals(ServiceState.Session.Started, component.notifier.get().getCurrentState())
        assertEquals("See you tomorow", component.userTextStoreProvider.get().textFlow.value)

        service.onAccessibilityEvent(focusOn(AccessibilityNodeInfo().apply { isEditable = false }))

        assertTrue(windows.views.isEmpty())
        assertEquals(ServiceState.Session.Stopped, component.notifier.get().getCurrentState())
    }

    @Test
    fun typingFollowsTheFieldAndAnotherAppsWindowEndsTheSession() {
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val field = AccessibilityNodeInfo().apply { isEditable = true; text = "Dear" }
        service.onAccessibilityEvent(focusOn(field))

        field.text = "Dear team,"
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED).apply {
            packageName = "com.example.mail"
            Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(field)
        })
        assertEquals("Dear team,", component.userTextStoreProvider.get().textFlow.value)
        assertEquals(1, windows.views.size)

        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.example.launcher" })
        assertTrue(windows.views.isEmpty())
        assertEquals(ServiceState.Session.Stopped, component.notifier.get().getCurrentState())
    }

    @Test
    fun theApi33ServicesInputMethodFollowsTheFieldsSelection() {
        val service = Robolectric.setupService(WellaroAccessibilityService::class.java)
        val inputMethod = service.onCreateInputMethod()
        val switcher = service.serviceComponent().holder.sessionComponent.inputMethodComponent.inputSwitcher.get()

        inputMethod.onStartInput(EditorInfo().apply { packageName = "com.example.mail"; initialSelStart = 3; initialSelEnd = 3 }, false)
        inputMethod.onUpdateSelection(3, 3, 0, 5, -1, -1)
        assertEquals("com.example.mail", switcher.packageName)
        assertEquals(CursorSelection(0, 5), switcher.selection.value)

        inputMethod.onFinishInput()
        assertEquals(null, switcher.selection.value)
    }

    @Test
    fun aFieldOfAnIgnoredAppGetsNoWidget() {
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val ignoredApps = component.ignoredAppsDataStoreProvider.get()
        runBlocking { ignoredApps.update { IgnoredAppsPojo(listOf(IgnoredApp("com.example.mail"), IgnoredApp("com.example.chat", isDisabled = true))) } }
        untilOnMainLooper { ignoredApps.isIgnored("com.example.mail") }

        service.onAccessibilityEvent(focusOn(AccessibilityNodeInfo().apply { isEditable = true; text = "Hi" }))
        assertTrue(windows.views.isEmpty())

        service.onAccessibilityEvent(focusOn(AccessibilityNodeInfo().apply { isEditable = true; text = "Hi" }).apply { packageName = "com.example.chat" })
        assertEquals(1, windows.views.size)
    }
}
