package com.wellaro

import app.inject.AppComponent
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
  private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

  @Test
  fun twoConsumersOfTheKeyboardTracesShareOneMonitor() {
    val forTheKeyboard = component.performanceMonitorProvider.get()
    val forTheSession = component.performanceMonitorProvider.get()
    assertSame(forTheKeyboard, forTheSession)
  }
}
